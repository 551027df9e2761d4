/*
 * Checks two rules behind the screens with no screen open: how NumberField prints a number, and
 * how ScrollList filters its entries and maps clicks to rows while scrolled.
 */
package com.lanlezo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanlezo.StandInGame;
import com.lanlezo.client.screen.NumberField;
import com.lanlezo.client.screen.ScrollList;

import java.util.List;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class ScreenRulesTest extends StandInGame
{
	@Test
	void numbersShowWholeOrWithUpToThreeDecimals()
	{
		// 0.1234 rounds to 0.123 and 1.9999 to 2, and 1e10 is written out in full rather than in
		// exponent form.
		assertEquals(List.of("3", "-2", "1.25", "0.123", "2", "-0.5", "123456", "123456.5", "1000000", "10000000000"),
			DoubleStream.of(3, -2, 1.25, 0.1234, 1.9999, -0.5, 123456, 123456.5, 1e6, 1e10).mapToObj(NumberField::format).toList());
	}

	/** 20 rows of 12 px in a 60 px box: 244 px of content, scrolled at most 184 px. */
	@Test
	void filtersStartFromAllRowsAndClicksFollowTheScroll()
	{
		ScrollList<Integer> list = new ScrollList<>(0, 0, 100, 60, i -> Component.literal("" + i), i -> null);
		list.setEntries(IntStream.range(0, 20).boxed().toList());
		// Each filter is applied to all entries, not to the rows left by the one before, so only i
		// >= 5 holds.
		list.filter(i -> i < 10);
		list.filter(i -> i >= 5);
		assertEquals(IntStream.range(5, 20).boxed().toList(), list.visible());

		list.mouseScrolled(5, 5, 0, -1);
		list.mouseClicked(new MouseButtonEvent(5, 3), false);
		assertEquals(7, list.selected());
		list.filter(i -> true);
		// Filtering again puts the scroll back at the top, so y 3 hits the first row.
		list.mouseClicked(new MouseButtonEvent(5, 3), false);
		assertEquals(0, list.selected());

		// Ten notches go past the 184 px limit and stop there, so y 57 hits the last row.
		list.mouseScrolled(5, 5, 0, -10);
		list.mouseClicked(new MouseButtonEvent(5, 57), false);
		assertEquals(19, list.selected());
		list.mouseScrolled(5, 5, 0, 10);
		list.mouseClicked(new MouseButtonEvent(5, 3), false);
		assertEquals(0, list.selected());
	}
}
