// Stand-in for Minecraft's Difficulty.
package net.minecraft.world;

import java.util.Locale;

import net.minecraft.network.chat.Component;

public enum Difficulty
{
	PEACEFUL, EASY, NORMAL, HARD;

	public String getSerializedName()
	{
		return name().toLowerCase(Locale.ROOT);
	}

	public Component getDisplayName()
	{
		return Component.translatable("options.difficulty." + getSerializedName());
	}

	/** Null for an unknown name. */
	public static Difficulty byName(String name)
	{
		for (Difficulty difficulty : values())
		{
			if (difficulty.getSerializedName().equals(name)) return difficulty;
		}
		return null;
	}
}
