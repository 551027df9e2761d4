/*
 * Checks that an enabled config stops the server's difficulty from changing, and how the client
 * snapshot is synced: once at login, then again every 100 ticks, and cleared on disconnect. The
 * client side is read through ClientDifficultyState.
 */
package com.lanlezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.lanlezo.client.ClientDifficultyState;
import com.lanlezo.config.ConfigManager;
import com.lanlezo.config.DifficultyConfig;
import com.lanlezo.config.StatKind;
import com.lanlezo.config.StatSet;

import java.io.IOException;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;

import org.junit.jupiter.api.Test;

class LockAndSyncTest extends StandInGame
{
	@Test
	void enabledConfigLocksServerDifficulty() throws IOException
	{
		// With an enabled config, setting HARD is ignored and the world stays at NORMAL. In a
		// vanilla world the same call takes effect.
		MinecraftServer server = openWorld(DifficultyConfig.createNeutral());
		server.setDifficulty(Difficulty.HARD, true);
		assertEquals(Difficulty.NORMAL, server.getDifficulty());
		minecraft.disconnect();
		server = openWorld(null);
		server.setDifficulty(Difficulty.HARD, true);
		assertEquals(Difficulty.HARD, server.getDifficulty());
	}

	@Test
	void loginSyncsSnapshotThenEvery100TicksSkipsPlayersWithoutClientAndDisconnectClears() throws IOException
	{
		DifficultyConfig config = DifficultyConfig.createNeutral();
		config.global().copyFrom(new StatSet(2, 1, 0.5));
		MinecraftServer server = openWorld(config);
		// The login sync has already brought the snapshot across before any tick runs.
		assertEquals(List.of(true, 2.0, 0.5), List.of(ClientDifficultyState.isActive(), health(),
			ClientDifficultyState.snapshot().global().get(StatKind.SPEED)));

		// The server must not send to a player whose client cannot receive the channel.
		server.getPlayerList().placeNewPlayer(new ServerPlayer(server.overworld(), null));
		// Ticks until health 3 arrives, which lines the loop up with the sync cycle. After that,
		// 99 ticks still show 3, and the 100th brings 4.
		StatSet global = ConfigManager.active().global();
		global.set(StatKind.HEALTH, 3);
		for (int i = 0; i < 100 && health() != 3; i++) server.tick();
		global.set(StatKind.HEALTH, 4);
		for (int i = 0; i < 99; i++) server.tick();
		assertEquals(3, health());
		server.tick();
		assertEquals(4, health());

		// Leaving the world clears the client state.
		minecraft.disconnect();
		assertFalse(ClientDifficultyState.isActive());
	}

	private static double health()
	{
		return ClientDifficultyState.snapshot().global().get(StatKind.HEALTH);
	}
}
