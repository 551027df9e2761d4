// Stand-in for Minecraft's LevelChunk; the debug overlay hands none.
package net.minecraft.world.level.chunk;

public final class LevelChunk
{
}
