// Stand-in for Forge's MobSpawnEvent: DENY on PositionCheck skips the spot.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.eventbus.api.Event;

public abstract class MobSpawnEvent extends Event
{
	private final Mob entity;

	protected MobSpawnEvent(Mob entity)
	{
		this.entity = entity;
	}

	public Mob getEntity()
	{
		return entity;
	}

	public static final class PositionCheck extends MobSpawnEvent
	{
		public PositionCheck(Mob entity)
		{
			super(entity);
		}
	}
}
