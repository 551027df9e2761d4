// Stand-in for Minecraft's AttributeInstance: the base value, plus every ADD_VALUE modifier, then
// times (1 + amount) for every ADD_MULTIPLIED_TOTAL modifier, kept in the attribute's range.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class AttributeInstance
{
	private final Holder<Attribute> attribute;
	private final double baseValue;
	private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

	public AttributeInstance(Holder<Attribute> attribute, double baseValue)
	{
		this.attribute = attribute;
		this.baseValue = baseValue;
	}

	public void addOrUpdateTransientModifier(AttributeModifier modifier)
	{
		modifiers.put(modifier.id(), modifier);
	}

	public void removeModifier(Identifier id)
	{
		modifiers.remove(id);
	}

	/**
	 * The game also has ADD_MULTIPLIED_BASE, adding base times amount between these two passes; it
	 * has no counterpart here.
	 */
	public double getValue()
	{
		double value = baseValue;
		for (AttributeModifier modifier : modifiers.values())
		{
			if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE) value += modifier.amount();
		}
		for (AttributeModifier modifier : modifiers.values())
		{
			if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) value *= 1.0 + modifier.amount();
		}
		return attribute.value().sanitizeValue(value);
	}
}
