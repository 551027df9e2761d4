// Stand-in for Minecraft's AdvancementTree: the advancements a client knows.
package net.minecraft.advancements;

import java.util.Collection;

public record AdvancementTree(Collection<AdvancementNode> nodes)
{
}
