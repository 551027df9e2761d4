// Stand-in for Minecraft's EnvironmentAttributeSystem of a level.
package net.minecraft.world.attribute;

import net.minecraft.world.level.Level;

public record EnvironmentAttributeSystem(Level level)
{
	public <V> V getDimensionValue(EnvironmentAttribute<V> attribute)
	{
		return attribute.dimensionValue().apply(level);
	}
}
