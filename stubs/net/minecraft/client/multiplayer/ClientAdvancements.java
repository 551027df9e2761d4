// Stand-in for Minecraft's ClientAdvancements.
package net.minecraft.client.multiplayer;

import net.minecraft.advancements.AdvancementTree;

public final class ClientAdvancements
{
	private final AdvancementTree tree;

	/**
	 * Takes a ready tree; Minecraft's builds it from server updates.
	 */
	public ClientAdvancements(AdvancementTree tree)
	{
		this.tree = tree;
	}

	public AdvancementTree getTree()
	{
		return tree;
	}
}
