/*
 * Holds the stat multipliers and spawn rate of one moon phase, stored together in a single flat
 * JSON object where the stat keys sit next to spawnRate.
 */
package com.lanlezo.config;

import com.google.gson.JsonObject;

/**
 * Was fuer eine bestimmte Mondphase gilt: Spawnrate und die Stat-
 * Multiplikatoren dieser Phase.
 */
public final class MoonRule {
    public static final double MAX_SPAWN_RATE = 10.0;

    private final StatSet stats = new StatSet();
    private double spawnRate = 1.0;

    public StatSet stats() {
        return stats;
    }

    public double spawnRate() {
        return spawnRate;
    }

    public void setSpawnRate(double spawnRate) {
        if (Double.isNaN(spawnRate) || Double.isInfinite(spawnRate)) {
            spawnRate = 1;
        }
        // Non-finite input becomes 1 and the result is clamped to 0..10; for example 12 becomes
        // 10.
        this.spawnRate = Math.max(0, Math.min(MAX_SPAWN_RATE, spawnRate));
    }

    public boolean isNeutral() {
        // Exact comparison: only a rate of exactly 1.0 with neutral stats counts as neutral, and
        // DifficultyConfig then leaves the phase out when saving.
        return stats.isNeutral() && spawnRate == 1.0;
    }

    public JsonObject toJson() {
        JsonObject json = stats.toJson();
        json.addProperty("spawnRate", spawnRate);
        return json;
    }

    public static MoonRule fromJson(JsonObject json) {
        MoonRule rule = new MoonRule();
        if (json == null) {
            return rule;
        }
        rule.stats.copyFrom(StatSet.fromJson(json));
        // spawnRate takes precedence; spawnChance is read only when spawnRate is absent or not a
        // primitive.
        if (json.has("spawnRate") && json.get("spawnRate").isJsonPrimitive()) {
            rule.setSpawnRate(json.get("spawnRate").getAsDouble());
        } else if (json.has("spawnChance") && json.get("spawnChance").isJsonPrimitive()) {
            // Alternativer Schluessel, unveraendert uebernommen
            rule.setSpawnRate(json.get("spawnChance").getAsDouble());
        }
        return rule;
    }
}
