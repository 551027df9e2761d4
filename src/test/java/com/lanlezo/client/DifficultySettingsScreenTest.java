/*
 * Drives the difficulty settings screen the way a player would, through ScreenPlayer's helpers,
 * and checks that the edits land in a config that starts neutral. Each test opens one tab, types
 * into boxes found by their label and clicks list rows. It then compares both the config and the
 * screen's text. Typed numbers accept a comma as the decimal separator, text such as 1x is
 * refused, and list pages edit only the selected row's entry.
 */
package com.lanlezo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlezo.client.screen.DifficultySettingsScreen;
import com.lanlezo.client.screen.NumberField;
import com.lanlezo.config.AdvancementDelta;
import com.lanlezo.config.DifficultyConfig;
import com.lanlezo.config.StatKind;
import com.lanlezo.config.StatSet;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.MoonPhase;

import org.junit.jupiter.api.Test;

class DifficultySettingsScreenTest extends ScreenPlayer
{
	/**
	 * The screen writes into this object, so the tests read their results from it. JUnit makes a
	 * new test instance for each method, so every test starts neutral.
	 */
	final DifficultyConfig config = DifficultyConfig.createNeutral();

	void open(String tab)
	{
		// There is no parent screen, and the done callback ignores its argument, since the tests
		// only look at the config.
		minecraft.gui.setScreen(new DifficultySettingsScreen(null, config, done -> {}));
		click(tab);
		// The tab of the page on show is disabled, which proves the click switched pages.
		assertFalse(widget(tab).active);
	}

	static String value(String box)
	{
		return ((EditBox) widget(box)).getValue();
	}

	@Test
	void generalPageTakesTypedNumbersRefusesBadTextAndRandomFillsIt()
	{
		config.global().set(StatKind.SPEED, 1.23456);
		open("General");
		// The box shows three decimals, 1.23456 as 1.235, but opening the page leaves the stored
		// value unrounded.
		assertEquals("1.235", value("Speed"));
		assertEquals(1.23456, config.global().get(StatKind.SPEED));

		// A comma is read as a decimal point, so 2,5 becomes 2.5, as the check below shows.
		type("Health", "2,5");
		type("Damage", "0.75");
		EditBox weight = type("Advancement weight", "1x");
		// Text that does not parse turns the box red, and the multiplier keeps its neutral 1.
		assertEquals(0xFFFF5555, weight.getTextColor());
		assertEquals(1, config.advancementMultiplier());
		type("Advancement weight", "4");
		assertNotEquals(0xFFFF5555, weight.getTextColor());
		// StatSet takes health, damage and speed in that order; speed was never typed, so it keeps
		// all its digits.
		assertEquals(new StatSet(2.5, 0.75, 1.23456).toJson(), config.global().toJson());
		assertEquals(4, config.advancementMultiplier());

		// Random rewrites the config and refreshes each box with the formatted new value.
		click("Random");
		StatSet global = config.global();
		assertNotEquals(2.5, global.get(StatKind.HEALTH));
		assertEquals(NumberField.format(global.get(StatKind.HEALTH)), value("Health"));
		assertEquals(NumberField.format(global.get(StatKind.SPEED)), value("Speed"));
		assertEquals(NumberField.format(config.advancementMultiplier()), value("Advancement weight"));
	}

	@Test
	void mobsPageSearchesSelectsRowsAndEditsTheSelectedMob()
	{
		open("Mobs");
		assertTrue(text().contains("Search mobs..."));
		// The search matches ids, so minecraft:cr puts the creeper in row 0 and hides Cow.
		type("Search mobs", "minecraft:cr");
		assertFalse(text().contains("Cow"));
		clickRow(0);
		type("Damage", "0,5");
		// Changing the search moves the selection, so the health typed next goes to the zombie,
		// not the creeper.
		type("Search mobs", "Z");
		clickRow(0);
		type("Health", "2");
		// Stats that were not typed stay at the neutral 1.
		assertEquals(new StatSet(2, 1, 1).toJson(), config.mobs().get(Identifier.withDefaultNamespace("zombie")).toJson());
		assertEquals(new StatSet(1, 0.5, 1).toJson(), config.mobs().get(Identifier.withDefaultNamespace("creeper")).toJson());
		type("Search mobs", "");
		// The name and the stats are drawn as separate texts on one row, which the screen text
		// joins with two spaces.
		assertTrue(text().contains("Cow") && text().contains("Zombie  2 / 1 / 1"));
	}

	@Test
	void moonPageEditsTheSelectedPhaseAndItsSpawnRate()
	{
		open("Moon");
		// Row 1 is the waning gibbous phase, so the full moon stays untouched.
		clickRow(1);
		type("Spawn rate", "0,5");
		type("Health", "4");
		assertEquals(0.5, config.moonRule(MoonPhase.WANING_GIBBOUS).spawnRate());
		assertEquals(4, config.moonRule(MoonPhase.WANING_GIBBOUS).stats().get(StatKind.HEALTH));
		assertTrue(config.moonRule(MoonPhase.FULL_MOON).isNeutral());
		assertTrue(text().contains("Waning Gibbous  4 / 1 / 1   0.5x"));
	}

	@Test
	void advancementsPageSearchesAndTogglesTheSelectedAdvancement()
	{
		open("Advancements");
		type("Search advancements", "trim_with_all");
		// The long id is cut to fit the row and followed by -, before any change is made.
		assertTrue(text().contains("adventure/trim_with_all_exclusive_armo...  -"));
		clickRow(0);
		// Advancement deltas start at 0, unlike mob stats at 1, and may be negative.
		type("Damage", "-0,25");
		click("Open-sky spawns");
		click("Shuffle stats");
		assertEquals("Open-sky spawns: blocked", label("Open-sky spawns"));
		assertEquals("Shuffle stats: on", label("Shuffle stats"));
		AdvancementDelta delta = config.advancements().get(Identifier.withDefaultNamespace("adventure/trim_with_all_exclusive_armor_patterns"));
		assertTrue(delta.blockNightSpawns() && delta.shuffleStats());
		assertEquals(-0.25, delta.get(StatKind.DAMAGE));
		// N and S mark the two toggles once they are on.
		assertTrue(text().contains("0 / -0.25 / 0 N S"));

		type("Search advancements", "");
		clickRow(0);
		// Row 0 of the full list is another advancement, since its toggles read allowed and off,
		// so the buttons follow the selected row.
		assertEquals("Open-sky spawns: allowed", label("Open-sky spawns"));
		assertEquals("Shuffle stats: off", label("Shuffle stats"));
	}
}
