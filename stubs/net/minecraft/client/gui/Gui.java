// Stand-in for Minecraft's screen handling and F3 overlay, at a window of 480 x 270 scaled pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

public final class Gui
{
	public static final int WIDTH = 480;
	public static final int HEIGHT = 270;

	private final Minecraft minecraft;
	public Screen screen;

	public Gui(Minecraft minecraft)
	{
		this.minecraft = minecraft;
	}

	public void setScreen(Screen screen)
	{
		this.screen = screen;
		if (screen == null) return;
		screen.init(minecraft, WIDTH, HEIGHT);
		ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, screen, WIDTH, HEIGHT);
	}

	/** The open screen drawn as lines of text. */
	public List<String> screenText()
	{
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		screen.extractRenderState(graphics, -1, -1, 0.0F);
		return graphics.lines();
	}

	/** The F3 overlay: the lines of every entry in the current list. */
	public List<String> debugOverlay()
	{
		List<String> lines = new ArrayList<>();
		MinecraftServer server = minecraft.getSingleplayerServer();
		for (Identifier id : minecraft.debugEntries.getCurrentlyEnabled())
		{
			DebugScreenEntries.get(id).display(lines::add, server == null ? null : server.overworld(), null, null);
		}
		return lines;
	}
}
