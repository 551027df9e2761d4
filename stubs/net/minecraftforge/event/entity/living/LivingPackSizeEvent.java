// Stand-in for Forge's LivingPackSizeEvent: with ALLOW, the new maximum pack size counts.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.eventbus.api.Event;

public final class LivingPackSizeEvent extends Event
{
	private final Mob entity;
	private int maxPackSize;

	public LivingPackSizeEvent(Mob entity)
	{
		this.entity = entity;
		this.maxPackSize = entity.getMaxSpawnClusterSize();
	}

	public Mob getEntity()
	{
		return entity;
	}

	public int getMaxPackSize()
	{
		return maxPackSize;
	}

	public void setMaxPackSize(int maxPackSize)
	{
		this.maxPackSize = maxPackSize;
	}
}
