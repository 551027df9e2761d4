// Stand-in for Fabric API's ScreenEvents.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents
{
	/** Fired after a screen's init, on every init. */
	public static final Event<AfterInit> AFTER_INIT = new Event<>(handlers -> (client, screen, width, height) ->
		handlers.forEach(handler -> handler.afterInit(client, screen, width, height)));

	private ScreenEvents(){}

	public interface AfterInit
	{
		void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
	}
}
