// Stand-in for Fabric API's ClientPlayConnectionEvents.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

/**
 * Only DISCONNECT is here; Fabric API also defines INIT and JOIN.
 */
public final class ClientPlayConnectionEvents
{
	/** Fired when the client leaves a world. */
	public static final Event<Disconnect> DISCONNECT = new Event<>(handlers -> (handler, client) ->
		handlers.forEach(listener -> listener.onPlayDisconnect(handler, client)));

	private ClientPlayConnectionEvents(){}

	public interface Disconnect
	{
		void onPlayDisconnect(ClientPacketListener handler, Minecraft client);
	}
}
