// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class PlayerList
{
	private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

	public List<ServerPlayer> getPlayers()
	{
		return players;
	}

	public void placeNewPlayer(ServerPlayer player)
	{
		players.add(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	public void remove(ServerPlayer player)
	{
		players.remove(player);
	}

	public void broadcastSystemMessage(Component message, boolean overlay)
	{
		// Overlay is ignored here; the game shows such messages above the hotbar.
		for (ServerPlayer player : players) player.sendSystemMessage(message);
	}
}
