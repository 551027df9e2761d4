// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload channel.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry<B>
{
	private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND_PLAY = new PayloadTypeRegistry<>();

	private final Map<Identifier, StreamCodec<? super B, ?>> codecs = new ConcurrentHashMap<>();

	public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay()
	{
		return CLIENTBOUND_PLAY;
	}

	/**
	 * Returns nothing here, while Fabric API's register returns the type and codec it registered.
	 */
	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec)
	{
		if (codecs.putIfAbsent(type.id(), codec) != null) throw new IllegalArgumentException(type.id() + " is already registered");
	}

	/** Null for a channel nobody registered. */
	@SuppressWarnings("unchecked")
	public <T extends CustomPacketPayload> StreamCodec<B, T> codec(Identifier channel)
	{
		return (StreamCodec<B, T>) codecs.get(channel);
	}
}
