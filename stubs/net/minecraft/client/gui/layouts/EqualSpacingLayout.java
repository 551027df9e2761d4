// Stand-in for Minecraft's EqualSpacingLayout: children side by side across the width, the space
// left over shared equally between them.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public final class EqualSpacingLayout implements LayoutElement
{
	private final int width;
	private final List<LayoutElement> children = new ArrayList<>();
	private int x;
	private int y;

	/**
	 * Height and orientation are ignored; Minecraft's layout keeps both and can also stack
	 * vertically.
	 */
	public EqualSpacingLayout(int width, int height, Orientation orientation)
	{
		this.width = width;
	}

	public <T extends LayoutElement> T addChild(T child)
	{
		children.add(child);
		return child;
	}

	@Override
	public void setX(int x)
	{
		this.x = x;
		arrange();
	}

	@Override
	public void setY(int y)
	{
		this.y = y;
		arrange();
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	@Override
	public void visitWidgets(Consumer<AbstractWidget> visitor)
	{
		children.forEach(child -> child.visitWidgets(visitor));
	}

	private void arrange()
	{
		int used = children.stream().mapToInt(LayoutElement::getWidth).sum();
		int gap = children.size() > 1 ? (width - used) / (children.size() - 1) : 0;
		int position = x;
		for (LayoutElement child : children)
		{
			child.setPosition(position, y);
			position += child.getWidth() + gap;
		}
	}

	public enum Orientation
	{
		HORIZONTAL
	}
}
