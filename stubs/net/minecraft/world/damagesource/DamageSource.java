// Stand-in for Minecraft's DamageSource: what hit, and the entity responsible for it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity directEntity, Entity causingEntity)
{
	public Entity getEntity()
	{
		return causingEntity;
	}
}
