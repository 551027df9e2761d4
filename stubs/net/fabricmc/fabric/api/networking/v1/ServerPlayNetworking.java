// Stand-in for Fabric API's ServerPlayNetworking: a payload is encoded to bytes with its registered
// codec and delivered to the player's client, which must have registered the channel.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking
{
	private ServerPlayNetworking(){}

	public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type)
	{
		return player.connection != null && player.connection.channels().contains(type.id());
	}

	public static void send(ServerPlayer player, CustomPacketPayload payload)
	{
		if (!canSend(player, payload.type())) throw new IllegalStateException("The client cannot receive " + payload.type().id());
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		PayloadTypeRegistry.clientboundPlay().codec(payload.type().id()).encode(buf, payload);
		ClientPlayNetworking.receive(player.connection.minecraft(), payload.type().id(), buf.toByteArray());
	}
}
