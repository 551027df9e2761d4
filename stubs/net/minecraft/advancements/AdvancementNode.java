// Stand-in for Minecraft's AdvancementNode.
package net.minecraft.advancements;

public record AdvancementNode(AdvancementHolder holder)
{
}
