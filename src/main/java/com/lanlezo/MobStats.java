/*
 * Computes the difficulty multipliers for a mob from the active config. The global stats are
 * multiplied by the current moon rule and by the advancement factors, and then by the mob type's
 * own entry if it has one. affects excludes players and non-living entities, and spawnRate returns
 * 1.0 while the config is disabled.
 */
package com.lanlezo;

import com.lanlezo.config.ConfigManager;
import com.lanlezo.config.DifficultyConfig;
import com.lanlezo.config.StatKind;
import com.lanlezo.config.StatSet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.MoonPhase;

public final class MobStats
{
	private MobStats(){}

	public static Identifier idOf(EntityType<?> type)
	{
		return BuiltInRegistries.ENTITY_TYPE.getKey(type);
	}

	public static boolean affects(Entity entity)
	{
		if (!(entity instanceof LivingEntity)) return false;
		if (entity instanceof Player) return false;
		return ConfigManager.active().isEnabled();
	}

	public static MoonPhase moonPhase(Level level)
	{
		try
		{
			// If the dimension gives no phase or the lookup throws, this falls back to full moon,
			// so the moon rule always gets a phase.
			MoonPhase phase = level.environmentAttributes().getDimensionValue(EnvironmentAttributes.MOON_PHASE);
			if (phase != null) return phase;
		}
		catch (RuntimeException ignored) {}
		return MoonPhase.FULL_MOON;
	}
	
	public static StatSet worldWide(Level level)
	{
		DifficultyConfig config = ConfigManager.active();
		StatSet result = config.global().copy();
		// multiplyBy changes result in place, so the layers stack as products; for example, 2 ×
		// 1.5 × 1.2 gives 3.6.
		result.multiplyBy(config.moonRule(moonPhase(level)).stats());
		result.multiplyBy(config.advancementFactors());
		return result;
	}
	
	public static StatSet effectiveFor(EntityType<?> type, Level level)
	{
		StatSet result = worldWide(level);
		Identifier id = idOf(type);
		// A type missing from the registry, or one without a per-mob entry, keeps the world-wide
		// multipliers unchanged.
		if (id != null)
		{
			StatSet mob = ConfigManager.active().mobs().get(id);
			if (mob != null) result.multiplyBy(mob);
		}
		return result;
	}

	public static double effective(EntityType<?> type, Level level, StatKind kind)
	{
		return effectiveFor(type, level).get(kind);
	}

	public static double spawnRate(Level level)
	{
		DifficultyConfig config = ConfigManager.active();
		if (!config.isEnabled()) return 1.0;
		return config.moonRule(moonPhase(level)).spawnRate();
	}
}
