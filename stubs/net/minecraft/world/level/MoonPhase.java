// Stand-in for Minecraft's MoonPhase: the eight phases in the order the nights run through them.
package net.minecraft.world.level;

import java.util.Locale;

public enum MoonPhase
{
	FULL_MOON, WANING_GIBBOUS, THIRD_QUARTER, WANING_CRESCENT, NEW_MOON, WAXING_CRESCENT, FIRST_QUARTER, WAXING_GIBBOUS;

	public static final long DAY_LENGTH = 24000L;

	public int index()
	{
		return ordinal();
	}

	public String getSerializedName()
	{
		return name().toLowerCase(Locale.ROOT);
	}

	/** One phase a day, starting with the full moon on day 0. */
	public static MoonPhase ofDayTime(long dayTime)
	{
		return values()[(int) Math.floorMod(dayTime / DAY_LENGTH, (long) values().length)];
	}
}
