// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes
{
	public static final Holder<Attribute> MAX_HEALTH = new Holder<>(new Attribute("max_health", 1.0, 1024.0));
	public static final Holder<Attribute> MOVEMENT_SPEED = new Holder<>(new Attribute("movement_speed", 0.0, 1024.0));
	public static final Holder<Attribute> ATTACK_DAMAGE = new Holder<>(new Attribute("attack_damage", 0.0, 2048.0));

	private Attributes(){}
}
