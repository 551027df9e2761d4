/*
 * Adds a debug-screen block that shows the client's current difficulty snapshot as health / damage
 * / speed multipliers. It shows one line each for global, moon and advancement, and one for their
 * total. It also shows the moon's spawn rate and, when set, that open-sky night spawns are
 * blocked. Nothing is shown while the snapshot is disabled.
 */
package com.lanlezo.client;

import com.lanlezo.config.StatKind;
import com.lanlezo.config.StatSet;
import com.lanlezo.net.DifficultySnapshot;

import java.util.Locale;

import net.minecraft.client.gui.components.debug.DebugScreenDisplayer;
import net.minecraft.client.gui.components.debug.DebugScreenEntry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.MoonPhase;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jspecify.annotations.Nullable;

public final class CdDebugEntry implements DebugScreenEntry
{
	public static final Identifier ID = Identifier.fromNamespaceAndPath("lanlezo", "multipliers");

	@Override
	public void display(DebugScreenDisplayer displayer, @Nullable Level serverOrClientLevel,
		@Nullable LevelChunk clientChunk, @Nullable LevelChunk serverChunk)
	{
		DifficultySnapshot state = ClientDifficultyState.snapshot();
		if (!state.enabled()) return;

		displayer.addLine("[CD] health / damage / speed");
		displayer.addLine("  General:     " + format(state.global()));
		displayer.addLine("  Moon (" + moonName(state.moonPhase()) + "): " + format(state.moon())
			+ "  spawn " + trim(state.spawnRate()));
		displayer.addLine("  Advancement: " + format(state.advancement()));
		displayer.addLine("  Active:      " + format(state.total()));
		if (state.blockNight()) displayer.addLine("  No open-sky night spawns");
	}

	private static String moonName(int index)
	{
		MoonPhase[] phases = MoonPhase.values();
		// An index outside the MoonPhase range prints as "?" instead of throwing.
		return index >= 0 && index < phases.length ? phases[index].getSerializedName() : "?";
	}

	private static String format(StatSet stats)
	{
		return trim(stats.get(StatKind.HEALTH)) + " / " + trim(stats.get(StatKind.DAMAGE))
			+ " / " + trim(stats.get(StatKind.SPEED));
	}

	private static String trim(double value)
	{
		// Whole values below 1000 in magnitude print without decimals, so 2.0 gives "2". All other
		// values use two decimals in the root locale, so 0.333 gives "0.33" and 1500.0 gives
		// "1500.00", always with a dot.
		if (value == Math.floor(value) && Math.abs(value) < 1000) return String.valueOf((int) value);
		return String.format(Locale.ROOT, "%.2f", value);
	}
}
