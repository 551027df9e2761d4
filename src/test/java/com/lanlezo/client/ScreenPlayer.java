package com.lanlezo.client;

import com.lanlezo.StandInGame;
import com.lanlezo.client.screen.ScrollList;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;

/** Plays the open screen as a player: clicks widgets found by their text, types, reads the screen. */
abstract class ScreenPlayer extends StandInGame
{
	static Screen screen()
	{
		return minecraft.gui.screen;
	}

	static AbstractWidget widget(String text)
	{
		return screen().children().stream().filter(w -> w.getMessage().getString().startsWith(text)).findFirst().orElseThrow();
	}

	static String label(String text)
	{
		return widget(text).getMessage().getString();
	}

	static void click(AbstractWidget widget)
	{
		screen().mouseClicked(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0);
	}

	static void click(String text)
	{
		click(widget(text));
	}

	/** Clicks row i of the screen's list, counted from the top of the box. */
	static void clickRow(int i)
	{
		AbstractWidget list = screen().children().stream().filter(ScrollList.class::isInstance).findFirst().orElseThrow();
		screen().mouseClicked(list.getX() + 10, list.getY() + 8 + 12 * i);
	}

	/** Focuses the box, erases it and types the text. */
	static EditBox type(String box, String text)
	{
		EditBox edit = (EditBox) widget(box);
		click(edit);
		while (screen().keyPressed(EditBox.KEY_BACKSPACE));
		text.chars().forEach(c -> screen().charTyped((char) c));
		return edit;
	}

	static String text()
	{
		return String.join("\n", minecraft.gui.screenText());
	}
}
