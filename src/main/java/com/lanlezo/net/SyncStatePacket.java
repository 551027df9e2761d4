/*
 * Wraps one DifficultySnapshot as a custom payload under the lanlezo:sync identifier. Its codec
 * delegates entirely to DifficultySnapshot.CODEC, so the wire layout is exactly the snapshot's.
 */
package com.lanlezo.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Server to client payload carrying a difficulty snapshot. */
public record SyncStatePacket(DifficultySnapshot snapshot) implements CustomPacketPayload {

    public static final Type<SyncStatePacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("lanlezo", "sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SyncStatePacket> CODEC = StreamCodec.of(
            (buf, msg) -> DifficultySnapshot.CODEC.encode(buf, msg.snapshot()),
            buf -> new SyncStatePacket(DifficultySnapshot.CODEC.decode(buf)));

    @Override
    public Type<SyncStatePacket> type() {
        // This is the same constant that CdNetwork registers and checks before sending.
        return TYPE;
    }
}
