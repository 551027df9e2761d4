// Stand-in for Minecraft's projectiles: an arrow that hurts what it hits on behalf of its shooter.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Projectile extends Entity
{
	private Entity owner;

	public Projectile(EntityType<?> type, Level level)
	{
		super(type, level);
	}

	public void setOwner(Entity owner)
	{
		this.owner = owner;
	}

	public boolean hitEntity(Entity target)
	{
		return target.hurt(new DamageSource(this, owner), (float) getType().attackDamage());
	}
}
