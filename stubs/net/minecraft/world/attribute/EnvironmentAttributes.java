// Stand-in for Minecraft's EnvironmentAttributes: the moon phase follows the overworld's day time;
// other dimensions have none.
package net.minecraft.world.attribute;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.MoonPhase;

public final class EnvironmentAttributes
{
	public static final EnvironmentAttribute<MoonPhase> MOON_PHASE = new EnvironmentAttribute<>(
		level -> level.dimension() == Level.OVERWORLD ? MoonPhase.ofDayTime(level.getDayTime()) : null);

	private EnvironmentAttributes(){}
}
