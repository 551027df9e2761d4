// Stand-in for Minecraft's EntityType: a few mob types of several categories, each with its own base
// health, speed, attack damage and pack size, plus arrows and players.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity>
{
	public static final EntityType<Mob> ZOMBIE = register("zombie", MobCategory.MONSTER, Mob::new, 20, 0.23, 3, 4);
	public static final EntityType<Mob> SKELETON = register("skeleton", MobCategory.MONSTER, Mob::new, 20, 0.25, 2, 4);
	public static final EntityType<Mob> CREEPER = register("creeper", MobCategory.MONSTER, Mob::new, 20, 0.25, 0, 4);
	public static final EntityType<Mob> COW = register("cow", MobCategory.CREATURE, Mob::new, 10, 0.2, 0, 4);
	public static final EntityType<Mob> PIG = register("pig", MobCategory.CREATURE, Mob::new, 10, 0.25, 0, 4);
	public static final EntityType<Projectile> ARROW = register("arrow", MobCategory.MISC, Projectile::new, 0, 0, 2, 1);
	/**
	 * With a null factory, create throws NullPointerException for players; the game's player type
	 * returns null from create.
	 */
	public static final EntityType<Entity> PLAYER = register("player", MobCategory.MISC, null, 20, 0.1, 1, 1);

	private final MobCategory category;
	private final BiFunction<EntityType<T>, Level, T> factory;
	private final double baseHealth;
	private final double baseSpeed;
	private final double attackDamage;
	private final int maxPackSize;

	private EntityType(MobCategory category, BiFunction<EntityType<T>, Level, T> factory, double baseHealth,
		double baseSpeed, double attackDamage, int maxPackSize)
	{
		this.category = category;
		this.factory = factory;
		this.baseHealth = baseHealth;
		this.baseSpeed = baseSpeed;
		this.attackDamage = attackDamage;
		this.maxPackSize = maxPackSize;
	}

	private static <T extends Entity> EntityType<T> register(String name, MobCategory category,
		BiFunction<EntityType<T>, Level, T> factory, double health, double speed, double damage, int pack)
	{
		return BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(name),
			new EntityType<>(category, factory, health, speed, damage, pack));
	}

	/** Loads the types into the registry. */
	public static void bootstrap()
	{
	}

	public T create(Level level)
	{
		return factory.apply(this, level);
	}

	public MobCategory getCategory()
	{
		return category;
	}

	public Component getDescription()
	{
		Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
		return Component.translatable("entity." + id.getNamespace() + "." + id.getPath());
	}

	public double baseHealth()
	{
		return baseHealth;
	}

	public double baseSpeed()
	{
		return baseSpeed;
	}

	public double attackDamage()
	{
		return attackDamage;
	}

	public int maxPackSize()
	{
		return maxPackSize;
	}
}
