/*
 * Holds the effect of one advancement: a signed adjustment per stat, plus one switch that blocks
 * night spawns and one that swaps stats, with clamped setters and a JSON round trip. The
 * adjustments sit in an array indexed by StatKind ordinal.
 */
package com.lanlezo.config;

import com.google.gson.JsonObject;

/**
 * Was ein einzelner Advancement aendert: prozentuale Zu- oder Abschlaege auf
 * die Werte, Spawnblocker und Stat-Vertauschung.
 */
public final class AdvancementDelta {
    private final double[] deltas = new double[StatKind.values().length];
    private boolean blockNightSpawns;
    private boolean shuffleStats;

    public double get(StatKind kind) {
        return deltas[kind.ordinal()];
    }

    public void set(StatKind kind, double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            value = 0;
        }
        // Non-finite input becomes 0 and the result is clamped to -100..100; for example
        // set(HEALTH, 250) stores 100.
        deltas[kind.ordinal()] = Math.max(-100.0, Math.min(100.0, value));
    }

    public boolean blockNightSpawns() {
        return blockNightSpawns;
    }

    public void setBlockNightSpawns(boolean blockNightSpawns) {
        this.blockNightSpawns = blockNightSpawns;
    }

    public boolean shuffleStats() {
        return shuffleStats;
    }

    public void setShuffleStats(boolean shuffleStats) {
        this.shuffleStats = shuffleStats;
    }

    /**
     * Neutral means every adjustment is exactly 0 and both switches are off; DifficultyConfig
     * neither saves nor triggers neutral entries.
     */
    public boolean isNeutral() {
        if (blockNightSpawns || shuffleStats) {
            return false;
        }
        for (double delta : deltas) {
            if (delta != 0) {
                return false;
            }
        }
        return true;
    }

    public AdvancementDelta copy() {
        AdvancementDelta copy = new AdvancementDelta();
        System.arraycopy(deltas, 0, copy.deltas, 0, deltas.length);
        copy.blockNightSpawns = blockNightSpawns;
        copy.shuffleStats = shuffleStats;
        return copy;
    }

    /**
     * Every stat key is always written, but each switch only when it is true, so a missing switch
     * key reads back as false.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        for (StatKind kind : StatKind.values()) {
            json.addProperty(kind.id(), get(kind));
        }
        if (blockNightSpawns) {
            json.addProperty("blockNightSpawns", true);
        }
        if (shuffleStats) {
            json.addProperty("shuffleStats", true);
        }
        return json;
    }

    /**
     * Missing or non-primitive stat keys stay at 0, and loaded values pass through set, so
     * out-of-range numbers are clamped.
     */
    public static AdvancementDelta fromJson(JsonObject json) {
        AdvancementDelta delta = new AdvancementDelta();
        if (json == null) {
            return delta;
        }
        for (StatKind kind : StatKind.values()) {
            if (json.has(kind.id()) && json.get(kind.id()).isJsonPrimitive()) {
                delta.set(kind, json.get(kind.id()).getAsDouble());
            }
        }
        if (json.has("blockNightSpawns")) {
            delta.setBlockNightSpawns(json.get("blockNightSpawns").getAsBoolean());
        }
        if (json.has("shuffleStats")) {
            delta.setShuffleStats(json.get("shuffleStats").getAsBoolean());
        }
        return delta;
    }
}
