/*
 * Registers the sync payload on the clientbound play registry, installs a client receiver that
 * hands each snapshot to ClientDifficultyState, and sends fresh snapshots to single players.
 * register supplies the codec that both the receiver and syncTo rely on.
 */
package com.lanlezo.net;

import com.lanlezo.client.ClientDifficultyState;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

/** Wires the difficulty sync channel. */
public final class CdNetwork {

    private CdNetwork() {}

    public static void register() {
        PayloadTypeRegistry.clientboundPlay().register(SyncStatePacket.TYPE, SyncStatePacket.CODEC);
    }

    public static void registerClient() {
        // The receiver is global, so it stays in place across connections.
        ClientPlayNetworking.registerGlobalReceiver(SyncStatePacket.TYPE, (packet, context) -> ClientDifficultyState.accept(packet.snapshot()));
    }

    /** Sends the current difficulty, but only to a player whose client registered the channel. */
    public static void syncTo(ServerPlayer player) {
        if (!ServerPlayNetworking.canSend(player, SyncStatePacket.TYPE)) {
            return;
        }
        // The snapshot is built from the player's own level, so the moon phase is the one of the
        // world they are in.
        ServerPlayNetworking.send(player, new SyncStatePacket(DifficultySnapshot.of(player.level())));
    }
}
