/*
 * Holds every setting of one world: an on switch, a base difficulty, global, per-mob and
 * per-moon-phase stat sets, and advancement adjustments that only count once their advancement is
 * recorded as triggered. advancementFactor and blocksNightSpawns combine the triggered
 * advancements at query time, so a changed delta or global lever also affects advancements that
 * are already triggered. Lookup methods create missing entries on demand, while toJson leaves
 * neutral entries out, so copy, being a JSON round trip, drops them too. Collections are returned
 * directly and edited in place by callers.
 */
package com.lanlezo.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.MoonPhase;

/**
 * Komplette Konfiguration einer Welt.
 *
 * Jeder Wert ist ein Multiplikator auf den Vanilla-Wert, 1.0 bedeutet keinen
 * Einfluss.
 */
public final class DifficultyConfig {
    public static final int FORMAT = 2;

    public static final double MIN_HEALTH = 0.5;
    public static final double MIN_DAMAGE = 0.5;

    private boolean enabled;
    private Difficulty baseDifficulty = Difficulty.NORMAL;

    private final StatSet global = new StatSet();
    private final Map<Identifier, StatSet> mobs = new LinkedHashMap<>();
    /**
     * The constructor puts a neutral rule in for every phase.
     */
    private final Map<MoonPhase, MoonRule> moonRules = new LinkedHashMap<>();

    /** Globaler Hebel: wie stark Advancements insgesamt wirken. */
    private double advancementMultiplier = 1.0;
    private final Map<Identifier, AdvancementDelta> advancements = new LinkedHashMap<>();

    /** Bereits ausgeloeste Advancements - nur hier wirken die Deltas. */
    private final Set<Identifier> triggered = new LinkedHashSet<>();

    public DifficultyConfig() {
        for (MoonPhase phase : MoonPhase.values()) {
            moonRules.put(phase, new MoonRule());
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Difficulty baseDifficulty() {
        return baseDifficulty;
    }

    public void setBaseDifficulty(Difficulty baseDifficulty) {
        // A null argument leaves the current value, which starts as NORMAL.
        if (baseDifficulty != null) {
            this.baseDifficulty = baseDifficulty;
        }
    }

    public StatSet global() {
        return global;
    }

    public Map<Identifier, StatSet> mobs() {
        return mobs;
    }

    public StatSet mobStats(Identifier type) {
        // Creates and stores a neutral set on first access; such untouched entries are not saved
        // by toJson.
        return mobs.computeIfAbsent(type, id -> new StatSet());
    }

    public MoonRule moonRule(MoonPhase phase) {
        return moonRules.computeIfAbsent(phase, p -> new MoonRule());
    }

    public double advancementMultiplier() {
        return advancementMultiplier;
    }

    public void setAdvancementMultiplier(double advancementMultiplier) {
        // Non-finite input becomes 1, then the value is clamped to 0..100.
        if (Double.isNaN(advancementMultiplier) || Double.isInfinite(advancementMultiplier)) {
            advancementMultiplier = 1;
        }
        this.advancementMultiplier = Math.max(0, Math.min(100, advancementMultiplier));
    }

    public Map<Identifier, AdvancementDelta> advancements() {
        return advancements;
    }

    public AdvancementDelta advancement(Identifier id) {
        return advancements.computeIfAbsent(id, key -> new AdvancementDelta());
    }

    public Set<Identifier> triggered() {
        return triggered;
    }

    public boolean isTriggered(Identifier id) {
        return triggered.contains(id);
    }

    /**
     * Multiplikator, den eine Welt mit all ihren ausgeloesten Advancements auf
     * den Vanilla-Wert legt: 1 plus die mit dem globalen Hebel skalierte Summe
     * der Deltas, nach unten bei 0 begrenzt.
     */
    public double advancementFactor(StatKind kind) {
        // Example: triggered health deltas of 0.2 and -0.5 with a lever of 2 give 1 + 2 * -0.3 =
        // 0.4; a sum of -0.8 would give -0.6, which is clamped to 0. Triggered ids with no
        // configured delta add nothing.
        double sum = 0;
        for (Identifier id : triggered) {
            AdvancementDelta delta = advancements.get(id);
            if (delta != null) {
                sum += delta.get(kind);
            }
        }
        return Math.max(0, 1 + advancementMultiplier * sum);
    }

    public StatSet advancementFactors() {
        StatSet set = new StatSet();
        for (StatKind kind : StatKind.values()) {
            set.set(kind, advancementFactor(kind));
        }
        return set;
    }

    /**
     * True as soon as any triggered advancement with a configured delta has its spawn-blocking
     * switch on.
     */
    public boolean blocksNightSpawns() {
        for (Identifier id : triggered) {
            AdvancementDelta delta = advancements.get(id);
            if (delta != null && delta.blockNightSpawns()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Markiert einen Advancement als ausgeloest, sofern fuer ihn eine
     * nicht-neutrale Aenderung konfiguriert ist.
     *
     * @return true, wenn er neu ausgeloest wurde
     */
    public boolean markTriggered(Identifier advancement) {
        // Returns false for unknown or neutral advancements and, through Set.add, for ones already
        // triggered, so a repeated call changes nothing.
        AdvancementDelta delta = advancements.get(advancement);
        if (delta == null || delta.isNeutral()) {
            return false;
        }
        return triggered.add(advancement);
    }

    // -- Serialisierung --

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("_comment", "Custom Difficulty - Werte sind Multiplikatoren, 1.0 = Vanilla. "
            + "Advancement-Werte sind Zuschlaege, 0.1 = +10 Prozent.");
        json.addProperty("format", FORMAT);
        json.addProperty("enabled", enabled);
        json.addProperty("baseDifficulty", baseDifficulty.getSerializedName());
        json.add("global", global.toJson());

        JsonObject mobsJson = new JsonObject();
        for (Map.Entry<Identifier, StatSet> entry : mobs.entrySet()) {
            // Neutral mob sets are not written; after loading, mobStats recreates them on demand.
            if (entry.getValue().isNeutral()) {
                continue;
            }
            mobsJson.add(entry.getKey().toString(), entry.getValue().toJson());
        }
        json.add("mobs", mobsJson);

        JsonObject moonJson = new JsonObject();
        for (MoonPhase phase : MoonPhase.values()) {
            MoonRule rule = moonRules.get(phase);
            if (rule != null && !rule.isNeutral()) {
                moonJson.add(phase.getSerializedName(), rule.toJson());
            }
        }
        json.add("moonPhases", moonJson);

        json.addProperty("advancementMultiplier", advancementMultiplier);
        JsonObject advJson = new JsonObject();
        for (Map.Entry<Identifier, AdvancementDelta> entry : advancements.entrySet()) {
            if (entry.getValue().isNeutral()) {
                continue;
            }
            advJson.add(entry.getKey().toString(), entry.getValue().toJson());
        }
        json.add("advancements", advJson);

        // Every triggered id is written, including those whose delta is neutral and so was not
        // saved above.
        JsonArray triggeredJson = new JsonArray();
        for (Identifier id : triggered) {
            triggeredJson.add(id.toString());
        }
        json.add("triggered", triggeredJson);
        return json;
    }

    /**
     * Missing keys keep the constructor defaults: disabled, NORMAL, neutral stats and a neutral
     * rule for every moon phase; mob and advancement keys that are not valid identifiers are
     * skipped.
     */
    public static DifficultyConfig fromJson(JsonObject json) {
        DifficultyConfig config = new DifficultyConfig();
        if (json == null) {
            return config;
        }
        if (json.has("enabled")) {
            config.enabled = json.get("enabled").getAsBoolean();
        }
        if (json.has("baseDifficulty")) {
            config.setBaseDifficulty(Difficulty.byName(json.get("baseDifficulty").getAsString()));
        }
        if (json.has("global")) {
            config.global.copyFrom(StatSet.fromJson(json.getAsJsonObject("global")));
        }
        if (json.has("mobs") && json.get("mobs").isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("mobs").entrySet()) {
                Identifier id = Identifier.tryParse(entry.getKey());
                if (id != null && entry.getValue().isJsonObject()) {
                    config.mobs.put(id, StatSet.fromJson(entry.getValue().getAsJsonObject()));
                }
            }
        }
        if (json.has("moonPhases") && json.get("moonPhases").isJsonObject()) {
            JsonObject moonJson = json.getAsJsonObject("moonPhases");
            // Only known phase names are read; other keys under moonPhases are ignored.
            for (MoonPhase phase : MoonPhase.values()) {
                String key = phase.getSerializedName();
                if (moonJson.has(key) && moonJson.get(key).isJsonObject()) {
                    config.moonRules.put(phase, MoonRule.fromJson(moonJson.getAsJsonObject(key)));
                }
            }
        }
        if (json.has("advancementMultiplier")) {
            config.setAdvancementMultiplier(json.get("advancementMultiplier").getAsDouble());
        }
        if (json.has("advancements") && json.get("advancements").isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("advancements").entrySet()) {
                Identifier id = Identifier.tryParse(entry.getKey());
                if (id != null && entry.getValue().isJsonObject()) {
                    config.advancements.put(id, AdvancementDelta.fromJson(entry.getValue().getAsJsonObject()));
                }
            }
        }
        // Ids are added in array order; the linked set drops duplicates and keeps the first
        // occurrence.
        if (json.has("triggered") && json.get("triggered").isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray("triggered")) {
                Identifier id = Identifier.tryParse(element.getAsString());
                if (id != null) {
                    config.triggered.add(id);
                }
            }
        }
        return config;
    }

    /** Tiefe Kopie ueber den JSON-Roundtrip. */
    public DifficultyConfig copy() {
        return fromJson(toJson());
    }

    /** Eine neutrale, bereits eingeschaltete Konfiguration. */
    public static DifficultyConfig createNeutral() {
        // Same defaults as the constructor, except that the config is switched on.
        DifficultyConfig config = new DifficultyConfig();
        config.setEnabled(true);
        return config;
    }
}
