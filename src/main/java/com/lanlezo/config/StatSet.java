/*
 * Holds three multipliers in a small array indexed by StatKind ordinal. Every write goes through
 * clamp, so stored values stay within MIN..MAX and NaN becomes 1.0. Sets are combined with
 * multiplyBy, duplicated with copy or copyFrom, and read from and written to Gson objects keyed by
 * each kind's id.
 */
package com.lanlezo.config;

import com.google.gson.JsonObject;

/**
 * Health, damage and speed multipliers, each clamped to the range MIN..MAX.
 */
public final class StatSet {
    public static final double MIN = 0.0;
    public static final double MAX = 100.0;

    /**
     * The length of three must match the number of StatKind constants, because get and set index
     * by ordinal; starting at 1.0 makes a fresh set neutral.
     */
    private final double[] values = {1.0, 1.0, 1.0}; // indexed by StatKind ordinal

    public StatSet() {
    }

    public StatSet(double health, double damage, double speed) {
        set(StatKind.HEALTH, health);
        set(StatKind.DAMAGE, damage);
        set(StatKind.SPEED, speed);
    }

    public double get(StatKind kind) {
        return values[kind.ordinal()];
    }

    public void set(StatKind kind, double value) {
        values[kind.ordinal()] = clamp(value);
    }

    /** True when every stat is at the neutral value. */
    public boolean isNeutral() {
        for (double v : values) {
            // The comparison is exact, so a product such as 1.0000001 counts as non-neutral.
            if (v != 1.0) {
                return false;
            }
        }
        return true;
    }

    public StatSet copy() {
        return new StatSet(get(StatKind.HEALTH), get(StatKind.DAMAGE), get(StatKind.SPEED));
    }

    public void copyFrom(StatSet other) {
        // Copies raw values without clamping; they are already in range because every write to
        // values goes through set.
        System.arraycopy(other.values, 0, this.values, 0, this.values.length);
    }

    public void multiplyBy(StatSet other) {
        // Each product is clamped again: a damage of 20 times 10 is stored as 100.
        for (StatKind kind : StatKind.values()) {
            set(kind, get(kind) * other.get(kind));
        }
    }

    public static double clamp(double value) {
        if (Double.isNaN(value)) {
            // NaN would pass through Math.max and Math.min unchanged, so it is mapped to the
            // neutral 1.0 instead; infinities clamp to MIN or MAX.
            return 1.0;
        }
        return Math.max(MIN, Math.min(MAX, value));
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        for (StatKind kind : StatKind.values()) {
            json.addProperty(kind.id(), get(kind));
        }
        return json;
    }

    public static StatSet fromJson(JsonObject json) {
        StatSet set = new StatSet();
        // A null object yields an all-neutral set.
        if (json == null) {
            return set;
        }
        for (StatKind kind : StatKind.values()) {
            // A missing or non-primitive key keeps the default 1.0; a primitive that does not
            // parse as a number makes getAsDouble throw.
            if (json.has(kind.id()) && json.get(kind.id()).isJsonPrimitive()) {
                set.set(kind, json.get(kind.id()).getAsDouble());
            }
        }
        return set;
    }
}
