// Stand-in for Minecraft's AttributeModifier, with the two operations the game applies in this order.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public record AttributeModifier(Identifier id, double amount, Operation operation)
{
	public enum Operation
	{
		ADD_VALUE, ADD_MULTIPLIED_TOTAL
	}
}
