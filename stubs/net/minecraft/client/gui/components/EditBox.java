// Stand-in for Minecraft's EditBox: typed characters go at the end, backspace takes the last one off;
// every change of the value is told to the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class EditBox extends AbstractWidget
{
	public static final int KEY_BACKSPACE = 259;

	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private Consumer<String> responder;
	private Component hint;
	private int textColor = 0xFFE0E0E0;

	public EditBox(Font font, int x, int y, int width, int height, Component message)
	{
		super(x, y, width, height, message);
		this.font = font;
	}

	public void setMaxLength(int maxLength)
	{
		// Unlike Minecraft, which cuts a longer current value at once, this only limits later
		// changes.
		this.maxLength = maxLength;
	}

	public void setResponder(Consumer<String> responder)
	{
		this.responder = responder;
	}

	public void setHint(Component hint)
	{
		this.hint = hint;
	}

	public int getTextColor()
	{
		return textColor;
	}

	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String text)
	{
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		if (responder != null) responder.accept(value);
	}

	@Override
	public boolean charTyped(char c)
	{
		if (!isFocused() || value.length() >= maxLength) return false;
		// Appends unfiltered at the end; Minecraft inserts at the cursor and drops disallowed
		// characters.
		setValue(value + c);
		return true;
	}

	@Override
	public boolean keyPressed(int key)
	{
		if (!isFocused() || key != KEY_BACKSPACE || value.isEmpty()) return false;
		setValue(value.substring(0, value.length() - 1));
		return true;
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick)
	{
		graphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0xFF000000);
		boolean showHint = value.isEmpty() && hint != null && !isFocused();
		graphics.text(font, showHint ? hint.getString() : value, getX() + 4, getY() + (getHeight() - 8) / 2,
			showHint ? 0xFF707070 : textColor, true);
	}
}
