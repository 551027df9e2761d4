// Stand-in for Forge's advancement events.
package net.minecraftforge.event.entity.player;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.world.entity.player.Player;

public abstract class AdvancementEvent extends PlayerEvent
{
	private final AdvancementHolder advancement;

	protected AdvancementEvent(Player player, AdvancementHolder advancement)
	{
		super(player);
		this.advancement = advancement;
	}

	public AdvancementHolder getAdvancement()
	{
		return advancement;
	}

	/** Posted the first time a player earns an advancement. */
	public static final class AdvancementEarnEvent extends AdvancementEvent
	{
		public AdvancementEarnEvent(Player player, AdvancementHolder advancement)
		{
			super(player, advancement);
		}
	}
}
