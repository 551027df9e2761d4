// Stand-in for Minecraft's ranged Attribute: values are kept inside [min, max].
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double min, double max)
{
	public double sanitizeValue(double value)
	{
		return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
	}
}
