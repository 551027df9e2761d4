/*
 * Tests the config rules that need no game world: clamping in StatSet, the JSON round trip with
 * fallbacks for bad or missing values, and how triggered advancements add up to a factor. Each
 * test builds its config directly and checks the values it reads back.
 */
package com.lanlezo;

import static com.lanlezo.config.StatKind.DAMAGE;
import static com.lanlezo.config.StatKind.HEALTH;
import static com.lanlezo.config.StatKind.SPEED;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlezo.config.DifficultyConfig;
import com.lanlezo.config.StatSet;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.MoonPhase;

import org.junit.jupiter.api.Test;

class ConfigRulesTest
{
	private static Identifier id(String path)
	{
		return Identifier.withDefaultNamespace(path);
	}

	@Test
	void statSetClampsValuesAndEachProduct()
	{
		// Out-of-range values are clamped to 100 and 0, and NaN becomes the neutral 1.
		StatSet set = new StatSet(250, -3, Double.NaN);
		assertArrayEquals(new double[] {100, 0, 1}, new double[] {set.get(HEALTH), set.get(DAMAGE), set.get(SPEED)});
		// Health goes 100 × 0.5 = 50, then × 3 = 150, and is held at 100. Damage stays 0 whatever
		// it is multiplied by. Speed goes 1 × 0.25 × 2 = 0.5.
		set.multiplyBy(new StatSet(0.5, 7, 0.25));
		set.multiplyBy(new StatSet(3, 1, 2));
		assertArrayEquals(new double[] {100, 0, 0.5}, new double[] {set.get(HEALTH), set.get(DAMAGE), set.get(SPEED)});
	}

	@Test
	void configSurvivesJsonRoundTripAndFallsBackOnBadValues()
	{
		DifficultyConfig config = DifficultyConfig.createNeutral();
		config.setBaseDifficulty(Difficulty.HARD);
		config.global().set(SPEED, 1.5);
		config.mobStats(id("zombie")).set(HEALTH, 2);
		config.moonRule(MoonPhase.NEW_MOON).setSpawnRate(3);
		config.moonRule(MoonPhase.FULL_MOON).stats().set(DAMAGE, 4);
		config.setAdvancementMultiplier(2);
		config.advancement(id("story/root")).setBlockNightSpawns(true);
		config.advancement(id("story/mine_stone")).set(DAMAGE, -0.25);
		config.markTriggered(id("story/root"));
		JsonObject json = config.toJson();
		// Comparing the serialized forms checks that every field set above survives a parse.
		assertEquals(json, DifficultyConfig.fromJson(json).toJson());

		DifficultyConfig bad = DifficultyConfig.fromJson(JsonParser.parseString("""
			{"baseDifficulty": "impossible", "advancementMultiplier": -4, "global": {"health": 500, "speed": [2]},
			"mobs": {"Bad Id!": {"health": 2}, "cow": {"damage": 0.5}},
			"moonPhases": {"full_moon": {"spawnChance": 0.25}, "new_moon": {"spawnRate": 50, "spawnChance": 0.5}},
			"advancements": {"story/root": {"health": 1000}}}
			""").getAsJsonObject());
		// A file without "enabled" loads as disabled. The unknown difficulty falls back to NORMAL
		// and the negative multiplier to 0.
		assertFalse(bad.isEnabled());
		assertEquals(Difficulty.NORMAL, bad.baseDifficulty());
		assertEquals(0, bad.advancementMultiplier());
		// Health 500 is clamped to 100, and the array given for speed is ignored, leaving 1.
		assertArrayEquals(new double[] {100, 1}, new double[] {bad.global().get(HEALTH), bad.global().get(SPEED)});
		// The malformed mob id is dropped while the valid cow entry stays.
		assertEquals(Set.of(id("cow")), bad.mobs().keySet());
		// A lone spawnChance is read as the spawn rate. Beside a spawnRate of 50, the rate comes
		// back as 10.
		assertEquals(0.25, bad.moonRule(MoonPhase.FULL_MOON).spawnRate());
		assertEquals(10, bad.moonRule(MoonPhase.NEW_MOON).spawnRate());
		assertEquals(100, bad.advancement(id("story/root")).get(HEALTH));
	}

	@Test
	void advancementFactorSumsTriggeredDeltasTimesMultiplierClampedAtZero()
	{
		// The factor is 1 plus the multiplier times the sum of the triggered deltas, and never
		// below 0. For health, 1 + 2 × (0.2 − 0.5) = 0.4. For speed, 1 + 2 × (−1) is held at 0.
		// Damage stays 1 because c never triggers.
		DifficultyConfig config = DifficultyConfig.createNeutral();
		config.setAdvancementMultiplier(2);
		config.advancement(id("a")).set(HEALTH, 0.2);
		config.advancement(id("b")).set(HEALTH, -0.5);
		config.advancement(id("b")).set(SPEED, -1);
		config.advancement(id("c")).set(DAMAGE, 3);
		config.advancement(id("neutral"));
		// markTriggered reports true only the first time. A neutral rule or an unknown id is
		// refused and not recorded.
		assertTrue(config.markTriggered(id("a")));
		assertTrue(config.markTriggered(id("b")));
		assertFalse(config.markTriggered(id("a")));
		assertFalse(config.markTriggered(id("neutral")));
		assertFalse(config.markTriggered(id("unknown")));
		assertEquals(Set.of(id("a"), id("b")), config.triggered());
		assertEquals(0.4, config.advancementFactor(HEALTH), 1e-9);
		assertEquals(0, config.advancementFactor(SPEED));
		assertEquals(1, config.advancementFactor(DAMAGE));
	}
}
