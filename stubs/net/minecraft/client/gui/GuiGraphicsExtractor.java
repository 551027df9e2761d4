// Stand-in for Minecraft's GuiGraphicsExtractor: no pixels, it records the text drawn and where, so a
// screen can be read as lines of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;

public final class GuiGraphicsExtractor
{
	private final List<Text> texts = new ArrayList<>();

	public record Text(String text, int x, int y)
	{
	}

	public void fill(int x1, int y1, int x2, int y2, int color)
	{
	}

	public void enableScissor(int x1, int y1, int x2, int y2)
	{
	}

	public void disableScissor()
	{
	}

	public void text(Font font, String text, int x, int y, int color, boolean shadow)
	{
		texts.add(new Text(text, x, y));
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow)
	{
		text(font, text.getString(), x, y, color, shadow);
	}

	public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color)
	{
		for (String line : font.split(text.getString(), width))
		{
			text(font, line, x, y, color, false);
			y += font.lineHeight;
		}
	}

	/** The texts as lines from top to bottom, each from left to right. */
	public List<String> lines()
	{
		Map<Integer, List<Text>> rows = new TreeMap<>(texts.stream().collect(Collectors.groupingBy(Text::y)));
		return rows.values().stream().map(row -> row.stream().sorted(Comparator.comparingInt(Text::x))
			.map(Text::text).collect(Collectors.joining("  "))).toList();
	}
}
