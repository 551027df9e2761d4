// Stand-in for Minecraft's environment attribute: a value that a dimension gives from its state.
package net.minecraft.world.attribute;

import java.util.function.Function;

import net.minecraft.world.level.Level;

public record EnvironmentAttribute<V>(Function<Level, V> dimensionValue)
{
}
