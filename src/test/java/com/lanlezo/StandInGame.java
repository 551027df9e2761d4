package com.lanlezo;

import com.lanlezo.config.ConfigManager;
import com.lanlezo.config.DifficultyConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/** Starts the mod once through the loader stand-in, as the game does, and opens worlds for the tests. */
public abstract class StandInGame
{
	protected static Minecraft minecraft;

	@BeforeAll
	static void startGame() throws IOException
	{
		StandInLoader.launch();
		minecraft = new Minecraft(Files.createTempDirectory("game"));
	}

	@AfterEach
	void leaveWorld()
	{
		if (minecraft.getSingleplayerServer() != null) minecraft.disconnect();
		ConfigManager.clearPending();
		minecraft.gui.setScreen(null);
	}

	/** Opens a new world whose lanlezo.json holds the config (none for null); the player joins. */
	protected static MinecraftServer openWorld(DifficultyConfig config) throws IOException
	{
		Path world = Files.createTempDirectory(minecraft.gameDirectory, "world");
		if (config != null) Files.writeString(world.resolve("lanlezo.json"), config.toJson().toString());
		minecraft.startIntegratedServer(world, Difficulty.NORMAL);
		return minecraft.getSingleplayerServer();
	}
}
