// Stand-in for Minecraft's Screen: init builds the widgets at the window size; clicks, scrolling and
// typing go to the widgets, drawing goes through them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen
{
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private final List<AbstractWidget> children = new ArrayList<>();
	private AbstractWidget focused;

	protected Screen(Component title)
	{
		this.title = title;
	}

	public final void init(Minecraft minecraft, int width, int height)
	{
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		rebuildWidgets();
	}

	protected void init()
	{
	}

	protected void rebuildWidgets()
	{
		children.clear();
		focused = null;
		init();
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget)
	{
		children.add(widget);
		return widget;
	}

	public List<AbstractWidget> children()
	{
		return children;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick)
	{
		for (AbstractWidget widget : children) widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	/** The topmost widget under the mouse takes the click and the focus. */
	public boolean mouseClicked(double mouseX, double mouseY)
	{
		// Picks the last-added widget under the mouse and focuses it even when inactive; Minecraft
		// asks children in list order and focuses only one that takes the click.
		List<AbstractWidget> widgets = new ArrayList<>(children);
		for (int i = widgets.size() - 1; i >= 0; i--)
		{
			AbstractWidget widget = widgets.get(i);
			if (!widget.isMouseOver(mouseX, mouseY)) continue;
			if (focused != null) focused.setFocused(false);
			focused = widget;
			widget.setFocused(true);
			return widget.mouseClicked(new MouseButtonEvent(mouseX, mouseY), false);
		}
		return false;
	}

	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY)
	{
		for (AbstractWidget widget : children)
		{
			if (widget.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) return true;
		}
		return false;
	}

	public boolean charTyped(char c)
	{
		return focused != null && focused.charTyped(c);
	}

	public boolean keyPressed(int key)
	{
		return focused != null && focused.keyPressed(key);
	}

	public void onClose()
	{
		minecraft.gui.setScreen(null);
	}
}
