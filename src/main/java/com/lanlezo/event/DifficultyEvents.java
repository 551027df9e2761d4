/*
 * Scales mob health, movement speed and attack damage, thins out or enlarges spawns, and reacts to
 * earned advancements, all driven by the config that ConfigManager loads when the server starts
 * and saves and unloads when it stops. Stats are applied as transient attribute modifiers with
 * fixed ids, so applying them again replaces the old modifier instead of stacking it. applyStats
 * is shared by the join handler and by refreshLoadedMobs, which runs after an advancement changes
 * the values. Clients receive the values on login, every SYNC_INTERVAL ticks while the config is
 * enabled, and after each advancement trigger.
 */
package com.lanlezo.event;

import com.lanlezo.LanleZo;
import com.lanlezo.MobStats;
import com.lanlezo.config.AdvancementDelta;
import com.lanlezo.config.ConfigManager;
import com.lanlezo.config.DifficultyConfig;
import com.lanlezo.config.DifficultyRandomizer;
import com.lanlezo.config.StatKind;
import com.lanlezo.config.StatSet;
import com.lanlezo.net.CdNetwork;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Result;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingPackSizeEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge-Eventhandler fuer Mob-Werte, Spawns und Advancements.
 */
@Mod.EventBusSubscriber(modid = "lanlezo")
public final class DifficultyEvents {

    /**
     * Never instantiated; every member is static and is reached through the event bus.
     */
    private DifficultyEvents() {}

    /** Meldet alle Handler dieser Klasse am Forge-Eventbus an. */
    public static void register() {
        // Registering the Class object subscribes its static @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(DifficultyEvents.class);
    }

    /**
     * The fixed id lets applyHealth remove and replace its own modifier without touching modifiers
     * from other sources.
     */
    private static final Identifier HEALTH_ID =
            Identifier.fromNamespaceAndPath("lanlezo", "health");
    private static final Identifier SPEED_ID =
            Identifier.fromNamespaceAndPath("lanlezo", "speed");

    /** Ticks zwischen den Sync-Paketen an alle Clients. */
    private static final int SYNC_INTERVAL = 100;

    /**
     * Counts server ticks since the last sync and is shared by all servers in this JVM;
     * onServerTick sets it back to 0 on each sync.
     */
    private static int tickCounter;

    @SubscribeEvent
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        // Konfig fuer den Server laden.
        ConfigManager.loadForServer(event.getServer());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Saves while the config is still loaded, then unloads it.
        ConfigManager.save();
        ConfigManager.unload();
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Gives the joining player the current values at once instead of after up to
            // SYNC_INTERVAL ticks.
            CdNetwork.syncTo(player);
        }
    }

    /** Haelt die Clients regelmaessig aktuell. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent.Post event) {
        // The pre-increment makes every 100th tick pass: the counter returns at 1 to 99, and at
        // 100 it is reset and a sync is attempted.
        if (++tickCounter < SYNC_INTERVAL) {
            return;
        }
        tickCounter = 0;
        // The counter is already reset here, so a disabled config still uses up the interval
        // without sending anything.
        if (!ConfigManager.active().isEnabled()) {
            return;
        }
        for (ServerPlayer player : event.server().getPlayerList().getPlayers()) {
            CdNetwork.syncTo(player);
        }
    }

    /** Wendet die Mob-Werte auf erscheinende Mobs an. */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        Level level = event.getLevel();
        if (level.isClientSide()) {
            return;
        }
        // The cast below relies on affects returning true only for LivingEntity instances.
        if (!MobStats.affects(entity)) {
            return;
        }
        LivingEntity living = (LivingEntity) entity;
        applyStats(living, level);
        // A new spawn starts at the new maximum, while a mob loaded from disk keeps its saved
        // health and is clamped only if the maximum fell. For example, with base 20 and multiplier
        // 1.5 a new spawn has 30, and a loaded mob at 25 under multiplier 0.5 is cut to 10.
        if (!event.loadedFromDisk()) {
            // Frisch erschienen: immer voll aufgefuellt starten.
            living.setHealth(living.getMaxHealth());
        } else if (living.getHealth() > living.getMaxHealth()) {
            living.setHealth(living.getMaxHealth());
        }
    }

    /** Wendet die Mob-Werte fuer Lebenspunkte und Geschwindigkeit an. */
    private static void applyStats(LivingEntity living, Level level) {
        StatSet stats = MobStats.effectiveFor(living.getType(), level);
        applyHealth(living, stats.get(StatKind.HEALTH));
        applyModifier(living, Attributes.MOVEMENT_SPEED, SPEED_ID, stats.get(StatKind.SPEED));
    }

    /** Setzt die maximalen Lebenspunkte ueber einen additiven Modifikator. */
    private static void applyHealth(LivingEntity living, double multiplier) {
        AttributeInstance attribute = living.getAttribute(Attributes.MAX_HEALTH);
        if (attribute == null) {
            return;
        }
        // Eigenen Modifikator entfernen, damit getValue() den Wert ohne ihn liefert.
        attribute.removeModifier(HEALTH_ID);
        // After the removal, getValue still includes modifiers from other sources, so the
        // multiplier scales that whole value.
        double base = attribute.getValue();
        // Base 20 with multiplier 1.5 gives target 30 and a modifier of +10. Multiplier 0 gives
        // target 0.5 and a modifier of -19.5, so max health never reaches zero.
        double target = Math.max(0.5, base * multiplier);
        // If the target is practically the base value, no modifier is added, because the old one
        // was already removed above.
        if (Math.abs(target - base) < 0.0001) {
            return;
        }
        attribute.addOrUpdateTransientModifier(new AttributeModifier(
                HEALTH_ID, target - base, AttributeModifier.Operation.ADD_VALUE));
    }

    /** Wendet einen Faktor als multiplikativen Modifikator auf den Gesamtwert an. */
    private static boolean applyModifier(LivingEntity entity, Holder<Attribute> attributeType,
            Identifier id, double multiplier) {
        // Returns false only when the entity has no such attribute.
        AttributeInstance attribute = entity.getAttribute(attributeType);
        if (attribute == null) {
            return false;
        }
        // Bei 1x nichts anhaengen, vorhandenen Modifikator entfernen.
        if (multiplier == 1.0) {
            attribute.removeModifier(id);
            return true;
        }
        // ADD_MULTIPLIED_TOTAL multiplies the final value by 1 plus the amount. A multiplier of
        // 1.25 stores 0.25, and 0.8 stores -0.2.
        attribute.addOrUpdateTransientModifier(new AttributeModifier(
                id, multiplier - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        return true;
    }

    /** Wendet den Schadensfaktor des angreifenden Mobs an. */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.level().isClientSide()) {
            return;
        }
        if (!ConfigManager.active().isEnabled()) {
            return;
        }
        // getEntity is the causing entity, so a projectile's shooter counts as the attacker.
        Entity source = event.getSource().getEntity();
        // Damage dealt by players is never scaled.
        if (source instanceof Player) {
            return;
        }
        if (!(source instanceof LivingEntity attacker)) {
            return;
        }
        double multiplier = MobStats.effective(
                attacker.getType(), victim.level(), StatKind.DAMAGE);
        if (multiplier == 1.0) {
            return;
        }
        float amount = event.getAmount();
        // Zero or negative damage is left as it is, so the 0.5 floor below cannot turn a harmless
        // hit into damage.
        if (amount <= 0.0F) {
            return;
        }
        // The result is floored at 0.5, so 6 damage times 0.05 (0.3) becomes 0.5.
        event.setAmount((float) Math.max(0.5, amount * multiplier));
    }

    /**
     * Spawn-Rate 0..1: Spawn-Stellen per Wuerfel verwerfen
     * (bei 1 nie, bei 0 immer verwerfen).
     */
    @SubscribeEvent
    public static void onPositionCheck(MobSpawnEvent.PositionCheck event) {
        DifficultyConfig config = ConfigManager.active();
        if (!config.isEnabled()) {
            return;
        }
        Level level = event.getEntity().level();

        // Blockierte Spawns unter freiem Himmel vor dem Wuerfeln der Spawn-Rate pruefen.
        if (blocksOpenSkySpawn(config, event, level)) {
            // This runs before the rate roll, so such spawns are denied even at a rate of 1 or
            // more.
            event.setResult(Result.DENY);
            return;
        }

        double rate = MobStats.spawnRate(level);
        if (rate >= 1.0) {
            return;
        }
        // At rate 0.3 a roll of 0.3 or more denies, so about 70 % of positions are rejected. At
        // rate 0 or less every position is denied without a roll.
        if (rate <= 0.0 || level.getRandom().nextDouble() >= rate) {
            event.setResult(Result.DENY);
        }
    }

    /**
     * Multipliziert die Mobs-Gruppe an jeder erlaubten Stelle mit der Spawn-Rate
     * (nur > 1x; weniger kommt ueber {@link #onPositionCheck}).
     */
    @SubscribeEvent
    public static void onPackSize(LivingPackSizeEvent event) {
        if (!ConfigManager.active().isEnabled()) {
            return;
        }
        Level level = event.getEntity().level();
        double rate = MobStats.spawnRate(level);
        if (rate <= 1.0) {
            return;
        }
        // At rate 2.5 and base 4, round(10.0) gives a maximum pack size of 10.
        int base = event.getEntity().getMaxSpawnClusterSize();
        if (base <= 0) {
            base = 4; // Standardwert, falls die Art keine Gruppengroesse angibt
        }
        // The result never falls below 1.
        event.setMaxPackSize((int) Math.max(1, Math.round(base * rate)));
        // ALLOW makes the game use the new maximum pack size.
        event.setResult(Result.ALLOW);
    }

    /**
     * Wenn die Konfig es verlangt, duerfen Monster in der Oberwelt nicht an
     * Stellen mit Sichtkontakt zum Himmel spawnen.
     */
    private static boolean blocksOpenSkySpawn(
            DifficultyConfig config, MobSpawnEvent.PositionCheck event, Level level) {
        // Only dimension, mob category and sky visibility are checked, not the time of day.
        if (!config.blocksNightSpawns()) {
            return false;
        }
        if (level.dimension() != Level.OVERWORLD) {
            return false;
        }
        if (event.getEntity().getType().getCategory() != MobCategory.MONSTER) {
            return false;
        }
        // Sky visibility is tested at the block the mob would spawn in.
        return level.canSeeSky(event.getEntity().blockPosition());
    }

    /** Loest die Wirkung eines erreichten Advancements einmalig aus. */
    @SubscribeEvent
    public static void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
        // Only server players trigger effects.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        DifficultyConfig config = ConfigManager.active();
        if (!config.isEnabled()) {
            return;
        }
        Identifier id = event.getAdvancement().id();
        // markTriggered returns false for an id it already holds, so each advancement acts only
        // once per config.
        if (!config.markTriggered(id)) {
            return; // bereits ausgeloest
        }
        // Without an entry for this id the delta is null, so nothing is shuffled. The trigger is
        // still recorded and saved, and mobs are still refreshed.
        AdvancementDelta delta = config.advancements().get(id);
        boolean shuffle = delta != null && delta.shuffleStats();
        if (shuffle) {
            // Uses a fresh unseeded random source on each shuffle.
            DifficultyRandomizer.shuffleStats(config, RandomSource.create());
            LanleZo.LOGGER.info(
                    "Custom Difficulty: {} hat die Werte neu gemischt", id);
        }
        // Ausloesung und Mischung dauerhaft sichern.
        ConfigManager.save();
        LanleZo.LOGGER.info("Custom Difficulty: {} ausgeloest", id);

        // Geladene Mobs neu setzen und alle Clients mit den aktuellen Werten versorgen.
        refreshLoadedMobs(player);
        // A null server skips the client sync and the broadcast; refreshLoadedMobs makes the same
        // check.
        MinecraftServer server = player.level().getServer();
        if (server != null) {
            for (ServerPlayer other : server.getPlayerList().getPlayers()) {
                CdNetwork.syncTo(other);
            }
            if (shuffle) {
                // The false flag sends the message to chat rather than to the action bar.
                server.getPlayerList().broadcastSystemMessage(
                        Component.translatable("lanlezo.message.shuffled"), false);
            }
        }
    }

    /** Setzt alle aktuell geladenen Mobs mit den neuen Werten neu. */
    private static void refreshLoadedMobs(ServerPlayer trigger) {
        // All loaded mobs in every level are refreshed, not only those near the trigger player.
        MinecraftServer server = trigger.level().getServer();
        if (server == null) {
            return;
        }
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (!MobStats.affects(entity)) {
                    continue;
                }
                LivingEntity living = (LivingEntity) entity;
                applyStats(living, level);
                // Unlike a fresh spawn, health is only clamped to the new maximum and never filled
                // up, so a mob whose maximum rose keeps its current health.
                if (living.getHealth() > living.getMaxHealth()) {
                    living.setHealth(living.getMaxHealth());
                }
            }
        }
    }
}
