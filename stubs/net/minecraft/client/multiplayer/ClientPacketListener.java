// Stand-in for Minecraft's client connection to a server: the channels the client declared when it
// joined and the advancements the server sent.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementNode;
import net.minecraft.advancements.AdvancementTree;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class ClientPacketListener
{
	private final Minecraft minecraft;
	private final Set<Identifier> channels;
	private final ClientAdvancements advancements;

	public ClientPacketListener(Minecraft minecraft, Set<Identifier> channels, Collection<AdvancementHolder> advancements)
	{
		this.minecraft = minecraft;
		this.channels = channels;
		this.advancements = new ClientAdvancements(new AdvancementTree(advancements.stream().map(AdvancementNode::new).toList()));
	}

	public Minecraft minecraft()
	{
		return minecraft;
	}

	public Set<Identifier> channels()
	{
		return channels;
	}

	public ClientAdvancements getAdvancements()
	{
		return advancements;
	}
}
