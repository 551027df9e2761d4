/*
 * Drives the Create World screen through ScreenPlayer's click, type and label helpers to check the
 * Custom difficulty. Choosing Custom creates a neutral pending config and shows the gear button,
 * which opens the settings screen, and the new world takes over that config. A plain difficulty, a
 * fresh screen or the hardcore game mode each clears Custom or locks it.
 */
package com.lanlezo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.lanlezo.client.screen.DifficultySettingsScreen;
import com.lanlezo.client.screen.GearButton;
import com.lanlezo.config.ConfigManager;
import com.lanlezo.config.DifficultyConfig;
import com.lanlezo.config.StatKind;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Files;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.storage.LevelResource;

import org.junit.jupiter.api.Test;

class CreateWorldScreenTest extends ScreenPlayer
{
	/**
	 * Finds the first gear button on the current screen and throws if there is none.
	 */
	static AbstractWidget gear()
	{
		return screen().children().stream().filter(GearButton.class::isInstance).findFirst().orElseThrow();
	}

	@Test
	void customDifficultyIsSetThroughTheGearAndAdoptedByTheNewWorld() throws IOException
	{
		CreateWorldScreen create = new CreateWorldScreen();
		minecraft.gui.setScreen(create);
		// The gear only shows once Custom is chosen. Starting from Normal, two clicks reach
		// Custom.
		assertFalse(gear().visible);
		click("Difficulty");
		click("Difficulty");
		assertEquals("Difficulty: Custom", label("Difficulty"));
		assertTrue(gear().visible);
		// Choosing Custom sets a neutral config as pending.
		assertEquals(DifficultyConfig.createNeutral().toJson(), ConfigManager.pending().toJson());

		// A weak reference lets the test see whether the old cycle widget is released after the
		// screen is rebuilt.
		WeakReference<AbstractWidget> firstCycle = new WeakReference<>(widget("Difficulty"));
		click(gear());
		assertInstanceOf(DifficultySettingsScreen.class, screen());
		// One click takes the base difficulty from Normal to Hard. After Done, the same Create
		// World screen is shown again.
		click("Base difficulty");
		type("Health", "3");
		click("Done");
		assertSame(create, screen());
		// The rebuilt screen lets its discarded widgets go.
		for (int i = 0; i < 5 && firstCycle.get() != null; i++) System.gc();
		assertNull(firstCycle.get());
		// The base difficulty is passed on to the screen's own difficulty setting.
		assertEquals(Difficulty.HARD, create.getUiState().getDifficulty());
		assertEquals("Difficulty: Custom", label("Difficulty"));
		assertTrue(gear().visible);

		// Creating the world carries over the HARD difficulty and writes the enabled config with
		// health 3.
		click("Create New World");
		MinecraftServer server = minecraft.getSingleplayerServer();
		assertEquals(Difficulty.HARD, server.getDifficulty());
		DifficultyConfig saved = DifficultyConfig.fromJson(JsonParser.parseString(Files.readString(
			server.getWorldPath(LevelResource.ROOT).resolve("lanlezo.json"))).getAsJsonObject());
		assertTrue(saved.isEnabled());
		assertEquals(Difficulty.HARD, saved.baseDifficulty());
		assertEquals(3, saved.global().get(StatKind.HEALTH));
	}

	@Test
	void newScreenAndPlainDifficultyDropCustomAndHardcoreLocksTheCycle()
	{
		minecraft.gui.setScreen(new CreateWorldScreen());
		click("Difficulty");
		click("Difficulty");
		// A new screen drops the pending config left by the earlier one and starts at Normal.
		CreateWorldScreen create = new CreateWorldScreen();
		minecraft.gui.setScreen(create);
		assertNull(ConfigManager.pending());
		assertEquals("Difficulty: Normal", label("Difficulty"));
		assertFalse(gear().visible);

		// The cycle runs Normal, Hard, Custom, Peaceful. Landing on a plain difficulty leaves
		// nothing pending and hides the gear.
		click("Difficulty");
		click("Difficulty");
		click("Difficulty");
		assertEquals("Difficulty: Peaceful", label("Difficulty"));
		assertEquals(Difficulty.PEACEFUL, create.getUiState().getDifficulty());
		assertNull(ConfigManager.pending());
		assertFalse(gear().visible);

		// After one Game Mode click the difficulty cycle is inactive, and clicking it leaves
		// Peaceful unchanged. A second Game Mode click makes it active again.
		click("Game Mode");
		assertFalse(widget("Difficulty").active);
		click("Difficulty");
		assertEquals("Difficulty: Peaceful", label("Difficulty"));
		click("Game Mode");
		assertTrue(widget("Difficulty").active);
	}
}
