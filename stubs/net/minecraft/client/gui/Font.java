// Stand-in for Minecraft's font: measures text by the advance of each character.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class Font
{
	public final int lineHeight = 9;

	private static int advance(char c)
	{
		return switch (c)
		{
			case 'i', '.', ',', ':', ';', '!', '|', '\'' -> 2;
			case 'l', '`' -> 3;
			case 't', 'I', ' ', '[', ']' -> 4;
			case 'f', 'k', '<', '>', '(', ')', '{', '}', '"', '*' -> 5;
			default -> 6;
		};
	}

	public int width(String text)
	{
		int width = 0;
		for (int i = 0; i < text.length(); i++) width += advance(text.charAt(i));
		return width;
	}

	public int width(Component text)
	{
		return width(text.getString());
	}

	/** The longest start of the text that fits in the width. */
	public String plainSubstrByWidth(String text, int maxWidth)
	{
		int width = 0;
		for (int i = 0; i < text.length(); i++)
		{
			width += advance(text.charAt(i));
			if (width > maxWidth) return text.substring(0, i);
		}
		return text;
	}

	/** Breaks the text at spaces into lines that fit in the width. */
	public List<String> split(String text, int maxWidth)
	{
		List<String> lines = new ArrayList<>();
		String line = "";
		for (String word : text.split(" "))
		{
			String joined = line.isEmpty() ? word : line + " " + word;
			if (!line.isEmpty() && width(joined) > maxWidth)
			{
				lines.add(line);
				joined = word;
			}
			line = joined;
		}
		lines.add(line);
		return lines;
	}
}
