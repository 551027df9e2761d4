// Stand-in for the Minecraft client: its screens, font and debug overlay statuses, and a singleplayer
// world on an integrated server in the same JVM, which the local player joins.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;

public final class Minecraft
{
	private static Minecraft instance;

	public final Path gameDirectory;
	public final Font font = new Font();
	public final Gui gui = new Gui(this);
	public final DebugScreenEntryList debugEntries;
	private MinecraftServer server;
	private ClientPacketListener connection;
	private ServerPlayer player;

	public Minecraft(Path gameDirectory)
	{
		instance = this;
		this.gameDirectory = gameDirectory;
		debugEntries = new DebugScreenEntryList(gameDirectory.resolve("options.txt"));
		debugEntries.load();
	}

	public static Minecraft getInstance()
	{
		return instance;
	}

	public ClientPacketListener getConnection()
	{
		return connection;
	}

	public MinecraftServer getSingleplayerServer()
	{
		return server;
	}

	/** The server's side of the local player. */
	public ServerPlayer player()
	{
		return player;
	}

	/** Makes a new world folder under saves/ and opens it. */
	public void createWorld(Difficulty difficulty)
	{
		Path saves = gameDirectory.resolve("saves");
		Path folder = saves.resolve("New World");
		for (int i = 1; Files.exists(folder); i++) folder = saves.resolve("New World (" + i + ")");
		try
		{
			Files.createDirectories(folder);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		startIntegratedServer(folder, difficulty);
	}

	/** Starts the server on the world folder; the local player joins with the channels it can receive. */
	public void startIntegratedServer(Path worldFolder, Difficulty difficulty)
	{
		server = new MinecraftServer(worldFolder, difficulty);
		server.start();
		connection = new ClientPacketListener(this, ClientPlayNetworking.getGlobalReceivers(), server.getAdvancements());
		player = new ServerPlayer(server.overworld(), connection);
		gui.setScreen(null);
		server.getPlayerList().placeNewPlayer(player);
	}

	/** Leaves the world and stops its server. */
	public void disconnect()
	{
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
		server.getPlayerList().remove(player);
		server.stop();
		connection = null;
		player = null;
		server = null;
	}
}
