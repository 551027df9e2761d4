// Stand-in for Minecraft's LayoutElement: something with a place and size that holds widgets.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public interface LayoutElement
{
	void setX(int x);

	void setY(int y);

	int getWidth();

	void visitWidgets(Consumer<AbstractWidget> visitor);

	default void setPosition(int x, int y)
	{
		setX(x);
		setY(y);
	}
}
