/*
 * Fills a DifficultyConfig with random values: uniform multipliers for the global, per-mob and
 * per-moon-phase stats, and signed adjustments with the two switches for a given list of
 * advancements. Each randomize method overwrites only its own section, and shuffleStats runs the
 * three stat sections in turn but leaves the advancements untouched.
 */
package com.lanlezo.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.MoonPhase;

/**
 * Erzeugt zufaellige Multiplikatoren (0.05-5.0) und Advancement-Deltas
 * (+/- 1.0 = +/-100%).
 */
public final class DifficultyRandomizer {
    public static final double MIN = 0.05;
    public static final double MAX = 5.0;
    /** Obergrenze fuer zufaellige Geschwindigkeits-Multiplikatoren. */
    public static final double SPEED_MAX = 2.0;
    public static final double DELTA = 1.0;

    private DifficultyRandomizer() {
    }

    /** Zufaelliger Multiplikator im Bereich 0.05-5.0, gleichverteilt. */
    public static double multiplier(RandomSource random) {
        // nextDouble lies in [0, 1), so the result runs from 0.05 up to just below 5.0; a draw of
        // 0.5 gives 0.05 + 0.5 * 4.95 = 2.525.
        return MIN + random.nextDouble() * (MAX - MIN);
    }

    public static double multiplier(RandomSource random, StatKind kind) {
        // Speed uses the lower cap of 2.0, so the same draw of 0.5 gives 1.025.
        double max = kind == StatKind.SPEED ? SPEED_MAX : MAX;
        return MIN + random.nextDouble() * (max - MIN);
    }

    /** Zufaelliger Advancement-Delta, negativ und positiv moeglich. */
    public static double delta(RandomSource random) {
        // Maps [0, 1) onto [-1, 1): a draw of 0.25 gives -0.5.
        return (random.nextDouble() * 2 - 1) * DELTA;
    }

    public static void randomizeGeneral(DifficultyConfig config, RandomSource random) {
        for (StatKind kind : StatKind.values()) {
            config.global().set(kind, multiplier(random, kind));
        }
        // The advancement lever uses the plain range, without a per-stat cap.
        config.setAdvancementMultiplier(multiplier(random));
    }

    public static void randomizeMobs(DifficultyConfig config, RandomSource random) {
        for (EntityType<?> type : configurableMobs()) {
            Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            if (id == null) {
                continue;
            }
            // Creates an entry for every configurable mob that has a registry key.
            StatSet stats = config.mobStats(id);
            for (StatKind kind : StatKind.values()) {
                stats.set(kind, multiplier(random, kind));
            }
        }
    }

    public static void randomizeMoon(DifficultyConfig config, RandomSource random) {
        for (MoonPhase phase : MoonPhase.values()) {
            MoonRule rule = config.moonRule(phase);
            for (StatKind kind : StatKind.values()) {
                rule.stats().set(kind, multiplier(random, kind));
            }
            // Spawn rates come from the 0.05-5.0 range, below the MoonRule cap of 10.
            rule.setSpawnRate(multiplier(random));
        }
    }

    /**
     * Zufaellige +/-1.0-Deltas auf alle uebergebenen Advancements. Je ein
     * zufaellig gewaehlter Advancement blockiert zusaetzlich das naechtliche
     * Spawnen bzw. vertauscht die Stats.
     */
    public static void randomizeAdvancements(DifficultyConfig config, RandomSource random, List<Identifier> ids) {
        if (ids.isEmpty()) {
            return;
        }
        // Blocker and shuffler are drawn independently, so one advancement may get both switches;
        // every listed id has both switches overwritten, which clears any earlier switches on the
        // others.
        Identifier blocker = ids.get(random.nextInt(ids.size()));
        Identifier shuffler = ids.get(random.nextInt(ids.size()));

        for (Identifier id : ids) {
            AdvancementDelta delta = config.advancement(id);
            for (StatKind kind : StatKind.values()) {
                delta.set(kind, delta(random));
            }
            delta.setBlockNightSpawns(id.equals(blocker));
            delta.setShuffleStats(id.equals(shuffler));
        }
    }

    /** Globale Werte, Mobs und Mondphasen neu wuerfeln. */
    public static void shuffleStats(DifficultyConfig config, RandomSource random) {
        randomizeGeneral(config, random);
        randomizeMobs(config, random);
        randomizeMoon(config, random);
    }

    /** Alle Entity-Typen ausser der Kategorie MISC, nach Anzeigename sortiert. */
    public static List<EntityType<?>> configurableMobs() {
        List<EntityType<?>> types = new ArrayList<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            if (type.getCategory() == MobCategory.MISC) {
                continue; // Boote, TNT, Projektile, Item-Entitaeten, Rahmen...
            }
            types.add(type);
        }
        types.sort((a, b) -> a.getDescription().getString().compareToIgnoreCase(b.getDescription().getString()));
        return types;
    }
}
