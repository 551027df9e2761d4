// Stand-in for Minecraft's ServerPlayer: its client connection (none for a player without a client),
// the advancements it earned and the system messages it received.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AdvancementEvent;

public final class ServerPlayer extends Player
{
	public final ClientPacketListener connection;
	private final Set<Identifier> earned = new HashSet<>();
	private final List<Component> messages = new ArrayList<>();

	public ServerPlayer(ServerLevel level, ClientPacketListener connection)
	{
		super(level);
		this.connection = connection;
	}

	/** The first time only, Forge's AdvancementEarnEvent is posted. */
	public void award(AdvancementHolder advancement)
	{
		if (earned.add(advancement.id())) MinecraftForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(this, advancement));
	}

	public void sendSystemMessage(Component message)
	{
		messages.add(message);
	}

	public List<Component> receivedMessages()
	{
		return messages;
	}
}
