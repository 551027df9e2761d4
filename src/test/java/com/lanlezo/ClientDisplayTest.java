/*
 * Checks what the client shows: the debug overlay lines built from the snapshot the server sent,
 * the difficulty buttons on the options screen, and the snapshot codec together with its number
 * formatting. Each test opens a world through StandInGame or feeds a snapshot straight into
 * ClientDifficultyState, then reads the rendered text. The helpers shown and lines turn buttons
 * and snapshots into plain values that can be compared.
 */
package com.lanlezo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;
import com.lanlezo.client.CdDebugEntry;
import com.lanlezo.client.ClientDifficultyState;
import com.lanlezo.config.ConfigManager;
import com.lanlezo.config.DifficultyConfig;
import com.lanlezo.config.StatKind;
import com.lanlezo.config.StatSet;
import com.lanlezo.net.DifficultySnapshot;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.components.debug.DebugScreenEntryStatus;
import net.minecraft.client.gui.screens.options.DifficultyButtons;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ClientDisplayTest extends StandInGame
{
	@Test
	void overlayShowsSentSnapshotByDefaultNothingWhileDisabledAndKeepsStoredHiddenStatus() throws IOException
	{
		// A world without a config sends nothing active, so the overlay has no lines.
		openWorld(null);
		assertEquals(List.of(), minecraft.gui.debugOverlay());
		minecraft.disconnect();

		openWorld(DifficultyConfig.fromJson(JsonParser.parseString("{enabled:true,global:{health:2,damage:1.5},"
			+ "moonPhases:{full_moon:{health:0.5,damage:2,spawnRate:2.5}},"
			+ "advancements:{'story/root':{health:0.25,blockNightSpawns:true}},triggered:['story/root']}").getAsJsonObject()));
		// Not synced yet: the overlay shows what the server sent, not the server's config.
		ConfigManager.active().global().set(StatKind.HEALTH, 9);
		// The advancement line is 1 plus 0.25 from the triggered story/root. Active multiplies the
		// three columns: health 2 × 0.5 × 1.25 = 1.25 and damage 1.5 × 2 × 1 = 3. The last line
		// comes from blockNightSpawns on the triggered advancement.
		List<String> lines = List.of("[CD] health / damage / speed", "  General:     2 / 1.50 / 1",
			"  Moon (full_moon): 0.50 / 2 / 1  spawn 2.50", "  Advancement: 1.25 / 1 / 1", "  Active:      1.25 / 3 / 1",
			"  No open-sky night spawns");
		assertEquals(lines, minecraft.gui.debugOverlay());

		// An options file without the entry still shows it; a stored hidden status is kept; a reset shows it again.
		DebugScreenEntryList entries = minecraft.debugEntries;
		// An empty options file has no stored status for the entry, so it falls back to being
		// shown.
		Files.writeString(minecraft.gameDirectory.resolve("options.txt"), "");
		entries.load();
		assertEquals(lines, minecraft.gui.debugOverlay());
		// A status of NEVER survives a reload, so the stored choice hides the entry.
		entries.setStatus(CdDebugEntry.ID, DebugScreenEntryStatus.NEVER);
		entries.load();
		assertEquals(List.of(), minecraft.gui.debugOverlay());
		entries.resetStatuses(Map.of());
		entries.rebuildCurrentList();
		assertEquals(lines, minecraft.gui.debugOverlay());
	}

	@Test
	void optionsButtonsShowCustomAndAreDisabledOnlyWhileActive() throws IOException
	{
		// Runs once with an active neutral config and once with a vanilla world.
		for (DifficultyConfig config : new DifficultyConfig[] {DifficultyConfig.createNeutral(), null})
		{
			MinecraftServer server = openWorld(config);
			// With a config, the label reads Custom and both the difficulty and lock buttons are
			// inactive. Without one, the buttons keep their vanilla state.
			List<Object> expected = config == null ? List.of("Difficulty: Normal", true, true)
				: List.of("Difficulty: Custom", false, false);
			DifficultyButtons buttons = DifficultyButtons.create(minecraft, server.overworld(), null);
			assertEquals(expected, shown(buttons));
			// A refresh must not bring back the vanilla label or re-enable the buttons.
			buttons.refresh(minecraft);
			assertEquals(expected, shown(buttons));
			minecraft.disconnect();
		}
	}

	@Test
	void codecKeepsEveryFieldAndEntryFormatsNumbers()
	{
		// With a comma locale as default, the entry must still print a dot.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try
		{
			RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
			DifficultySnapshot.CODEC.encode(buf, new DifficultySnapshot(true, new StatSet(0.125, 2, 99.5),
				new StatSet(0, 1.5, 3), new StatSet(100, 0.75, 7), -1, -0.5, true));
			DifficultySnapshot decoded = DifficultySnapshot.CODEC.decode(new RegistryFriendlyByteBuf(buf.toByteArray()));
			assertEquals(-1, decoded.moonPhase());
			// Stat values print whole numbers without decimals and other values with two places,
			// so 0.125 shows as 0.13. Active health is 0.125 × 0 × 100 = 0 and damage is 2 × 1.5 ×
			// 0.75 = 2.25, while speed 99.5 × 3 × 7 is shown as 100. Phase -1 shows as "?".
			assertEquals(List.of("[CD] health / damage / speed", "  General:     0.13 / 2 / 99.50",
				"  Moon (?): 0 / 1.50 / 3  spawn -0.50", "  Advancement: 100 / 0.75 / 7", "  Active:      0 / 2.25 / 100",
				"  No open-sky night spawns"), lines(decoded));

			StatSet neutral = new StatSet();
			// Phase 8 also shows as "?", and the spawn value always keeps two places without
			// switching to exponent form, even for 1e10.
			assertEquals("  Moon (?): 1 / 1 / 1  spawn 10000000000.00",
				lines(new DifficultySnapshot(true, neutral, neutral, neutral, 8, 1e10, false)).get(2));
		}
		finally
		{
			Locale.setDefault(locale);
			// Clears the client state so the snapshot fed here does not carry over into other
			// tests.
			ClientDifficultyState.clear();
		}
	}

	/**
	 * Gives the difficulty label text followed by whether the difficulty and lock buttons are
	 * active.
	 */
	private static List<Object> shown(DifficultyButtons buttons)
	{
		return List.of(buttons.difficultyButton().getMessage().getString(), buttons.difficultyButton().active,
			buttons.lockButton().active);
	}

	/**
	 * Feeds the snapshot into the client state as if it came from the server, then collects the
	 * entry's lines, with the remaining display arguments left null.
	 */
	private static List<String> lines(DifficultySnapshot snapshot)
	{
		ClientDifficultyState.accept(snapshot);
		List<String> lines = new ArrayList<>();
		new CdDebugEntry().display(lines::add, null, null, null);
		return lines;
	}
}
