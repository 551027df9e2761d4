// Stand-in for Minecraft's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries
{
	/**
	 * Only entity types are registered here, unlike Minecraft's many built-in registries.
	 */
	public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

	static
	{
		EntityType.bootstrap();
	}

	private BuiltInRegistries(){}
}
