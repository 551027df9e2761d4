// Stand-in for Minecraft's LivingEntity: attributes from its type's base values, health within
// [0, max health], and damage that goes through Forge's LivingHurtEvent.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity
{
	private final Map<Holder<Attribute>, AttributeInstance> attributes;
	private float health;

	protected LivingEntity(EntityType<?> type, Level level)
	{
		super(type, level);
		attributes = Map.of(
			Attributes.MAX_HEALTH, new AttributeInstance(Attributes.MAX_HEALTH, type.baseHealth()),
			Attributes.MOVEMENT_SPEED, new AttributeInstance(Attributes.MOVEMENT_SPEED, type.baseSpeed()),
			Attributes.ATTACK_DAMAGE, new AttributeInstance(Attributes.ATTACK_DAMAGE, type.attackDamage()));
		health = getMaxHealth();
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute)
	{
		return attributes.get(attribute);
	}

	public float getHealth()
	{
		return health;
	}

	public void setHealth(float health)
	{
		this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
	}

	public float getMaxHealth()
	{
		return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
	}

	/** The entity loses the amount that the hurt event ends with. */
	@Override
	public boolean hurt(DamageSource source, float amount)
	{
		float dealt = MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source, amount)).getAmount();
		if (dealt <= 0.0F) return false;
		setHealth(health - dealt);
		return true;
	}

	/** A melee hit with this entity's attack damage. */
	public boolean doHurtTarget(Entity target)
	{
		return target.hurt(new DamageSource(this, this), (float) getAttribute(Attributes.ATTACK_DAMAGE).getValue());
	}
}
