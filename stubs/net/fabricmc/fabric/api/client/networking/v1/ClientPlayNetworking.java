// Stand-in for Fabric API's ClientPlayNetworking: receivers by channel; a payload's bytes are decoded
// with the codec registered for its channel and handed to the receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking
{
	private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

	private ClientPlayNetworking(){}

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
		PlayPayloadHandler<T> handler)
	{
		return RECEIVERS.putIfAbsent(type.id(), handler) == null;
	}

	/** The channels this client tells a server it can receive. */
	public static Set<Identifier> getGlobalReceivers()
	{
		return Set.copyOf(RECEIVERS.keySet());
	}

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void receive(Minecraft client, Identifier channel, byte[] bytes)
	{
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(channel);
		if (handler == null) return;
		T payload = PayloadTypeRegistry.clientboundPlay().<T>codec(channel).decode(new RegistryFriendlyByteBuf(bytes));
		handler.receive(payload, new Context(client));
	}

	public interface PlayPayloadHandler<T extends CustomPacketPayload>
	{
		void receive(T payload, Context context);
	}

	public record Context(Minecraft client)
	{
	}
}
