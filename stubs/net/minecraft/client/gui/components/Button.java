// Stand-in for Minecraft's Button: a click presses it; drawn as a box with its message centred.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget
{
	protected static final CreateNarration DEFAULT_NARRATION = Supplier::get;

	private final OnPress onPress;

	/**
	 * The narration argument is dropped; Minecraft's Button keeps it to build what is narrated.
	 */
	protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration)
	{
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public static Builder builder(Component message, OnPress onPress)
	{
		return new Builder(message, onPress);
	}

	@Override
	public void onClick(MouseButtonEvent event, boolean doubleClick)
	{
		onPress.onPress(this);
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick)
	{
		extractContents(graphics, mouseX, mouseY, partialTick);
	}

	protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick)
	{
		extractDefaultSprite(graphics);
		Font font = Minecraft.getInstance().font;
		graphics.text(font, getMessage(), getX() + (getWidth() - font.width(getMessage())) / 2,
			getY() + (getHeight() - 8) / 2, active ? 0xFFFFFFFF : 0xFFA0A0A0, true);
	}

	protected void extractDefaultSprite(GuiGraphicsExtractor graphics)
	{
		graphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), active ? 0xFF6F6F6F : 0xFF2F2F2F);
	}

	public interface OnPress
	{
		void onPress(Button button);
	}

	public interface CreateNarration
	{
		Component createNarrationMessage(Supplier<Component> defaultMessage);
	}

	public static final class Builder
	{
		private final Component message;
		private final OnPress onPress;
		private int x;
		private int y;
		private int width = 150;
		private int height = 20;

		private Builder(Component message, OnPress onPress)
		{
			this.message = message;
			this.onPress = onPress;
		}

		public Builder bounds(int x, int y, int width, int height)
		{
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public Button build()
		{
			return new Button(x, y, width, height, message, onPress, DEFAULT_NARRATION);
		}
	}
}
