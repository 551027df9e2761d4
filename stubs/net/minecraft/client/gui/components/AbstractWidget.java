// Stand-in for Minecraft's AbstractWidget: a box on screen that can be drawn, clicked, scrolled,
// focused and typed into.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements LayoutElement
{
	public boolean active = true;
	public boolean visible = true;
	private int x;
	private int y;
	private final int width;
	private final int height;
	private Component message;
	private Tooltip tooltip;
	private boolean focused;
	private boolean hovered;

	protected AbstractWidget(int x, int y, int width, int height, Component message)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	@Override
	public void setX(int x)
	{
		this.x = x;
	}

	@Override
	public void setY(int y)
	{
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public Component getMessage()
	{
		return message;
	}

	public void setMessage(Component message)
	{
		this.message = message;
	}

	public void setTooltip(Tooltip tooltip)
	{
		this.tooltip = tooltip;
	}

	public boolean isFocused()
	{
		return focused;
	}

	public void setFocused(boolean focused)
	{
		this.focused = focused;
	}

	public boolean isHoveredOrFocused()
	{
		return hovered || focused;
	}

	public boolean isMouseOver(double mouseX, double mouseY)
	{
		// Checks only visible; Minecraft also requires the widget to be active.
		return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	@Override
	public void visitWidgets(Consumer<AbstractWidget> visitor)
	{
		visitor.accept(this);
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick)
	{
		if (!visible) return;
		hovered = isMouseOver(mouseX, mouseY);
		extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
	}

	protected abstract void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

	/**
	 * Empty here; in Minecraft this method is abstract, so every widget supplies its narration.
	 */
	protected void updateWidgetNarration(NarrationElementOutput output)
	{
	}

	/** Runs onClick when an active, visible widget is hit. */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick)
	{
		// Any mouse button counts and no sound plays, unlike Minecraft, which checks the button
		// and plays a press sound.
		if (!active || !isMouseOver(event.x(), event.y())) return false;
		onClick(event, doubleClick);
		return true;
	}

	public void onClick(MouseButtonEvent event, boolean doubleClick)
	{
	}

	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY)
	{
		return false;
	}

	public boolean charTyped(char c)
	{
		return false;
	}

	public boolean keyPressed(int key)
	{
		return false;
	}
}
