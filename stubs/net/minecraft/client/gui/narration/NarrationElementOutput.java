// Stand-in for Minecraft's narration output; the stand-in game narrates nothing.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput
{
}
