// Stand-in for Minecraft's Entity: a type, a level and a block position.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public abstract class Entity
{
	private final EntityType<?> type;
	private final Level level;
	private BlockPos position = new BlockPos(0, 64, 0);

	protected Entity(EntityType<?> type, Level level)
	{
		this.type = type;
		this.level = level;
	}

	public EntityType<?> getType()
	{
		return type;
	}

	public Level level()
	{
		return level;
	}

	public BlockPos blockPosition()
	{
		return position;
	}

	public void setPos(BlockPos position)
	{
		this.position = position;
	}

	/** Only living entities take damage. */
	public boolean hurt(DamageSource source, float amount)
	{
		return false;
	}
}
