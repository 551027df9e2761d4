/*
 * Captures either DISABLED, when the config is off, or the active config together with the level's
 * moon phase. CODEC writes the fields in a fixed order, and the reader consumes them in exactly
 * that order. total multiplies the three stat sets into one combined factor.
 */
package com.lanlezo.net;

import com.lanlezo.MobStats;
import com.lanlezo.config.ConfigManager;
import com.lanlezo.config.DifficultyConfig;
import com.lanlezo.config.StatKind;
import com.lanlezo.config.StatSet;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.MoonPhase;

/**
 * The server's difficulty state, captured in one value for sending to the client.
 */
public record DifficultySnapshot(boolean enabled, StatSet global, StatSet moon, StatSet advancement,
                                  int moonPhase, double spawnRate, boolean blockNight) {

    /**
     * Neutral stat sets, phase 0, a spawn rate of 1.0 and night spawns not blocked.
     */
    public static final DifficultySnapshot DISABLED = new DifficultySnapshot(false, new StatSet(),
            new StatSet(), new StatSet(), 0, 1.0, false);

    public static final StreamCodec<RegistryFriendlyByteBuf, DifficultySnapshot> CODEC = StreamCodec.of(
            (buf, msg) -> {
                buf.writeBoolean(msg.enabled());
                // Each StatSet becomes three doubles in StatKind order, and readStats reads them
                // back in the same order.
                writeStats(buf, msg.global());
                writeStats(buf, msg.moon());
                writeStats(buf, msg.advancement());
                buf.writeVarInt(msg.moonPhase());
                buf.writeDouble(msg.spawnRate());
                buf.writeBoolean(msg.blockNight());
            },
            buf -> new DifficultySnapshot(buf.readBoolean(), readStats(buf), readStats(buf),
                    readStats(buf), buf.readVarInt(), buf.readDouble(), buf.readBoolean()));

    private static void writeStats(RegistryFriendlyByteBuf buf, StatSet set) {
        for (StatKind kind : StatKind.values()) {
            buf.writeDouble(set.get(kind));
        }
    }

    private static StatSet readStats(RegistryFriendlyByteBuf buf) {
        StatSet set = new StatSet();
        for (StatKind kind : StatKind.values()) {
            // Values pass through set, so they are clamped again on the client and a NaN arrives
            // as 1.0.
            set.set(kind, buf.readDouble());
        }
        return set;
    }

    /** The global, moon and advancement factors multiplied together. */
    public StatSet total() {
        // Works on a copy so global is left unchanged. Example: damage of 2 global, 1.5 moon and
        // 40 advancement gives 3, then 120, which is stored as 100.
        StatSet result = global.copy();
        result.multiplyBy(moon);
        result.multiplyBy(advancement);
        return result;
    }

    public static DifficultySnapshot of(Level level) {
        DifficultyConfig config = ConfigManager.active();
        if (!config.isEnabled()) {
            return DISABLED;
        }
        MoonPhase phase = MobStats.moonPhase(level);
        // The global and moon stats are copied so that later config changes do not alter this
        // snapshot; moonRule(phase) is looked up twice, once for stats and once for the spawn
        // rate.
        return new DifficultySnapshot(true, config.global().copy(), config.moonRule(phase).stats().copy(),
                config.advancementFactors(), phase.index(), config.moonRule(phase).spawnRate(), config.blocksNightSpawns());
    }
}
