// Stand-in for Minecraft's Level: a dimension with a day time, a random source and the solid blocks
// that cover positions from the sky.
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;

public abstract class Level
{
	public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = new ResourceKey<>(Identifier.withDefaultNamespace("the_nether"));
	public static final ResourceKey<Level> END = new ResourceKey<>(Identifier.withDefaultNamespace("the_end"));

	private final ResourceKey<Level> dimension;
	private final RandomSource random;
	private final Set<BlockPos> solidBlocks = new HashSet<>();
	private long dayTime;

	protected Level(ResourceKey<Level> dimension, long seed)
	{
		this.dimension = dimension;
		// Seeded random here; the game creates each level's random source without a seed.
		this.random = RandomSource.create(seed);
	}

	public abstract boolean isClientSide();

	public abstract MinecraftServer getServer();

	public abstract Difficulty getDifficulty();

	public ResourceKey<Level> dimension()
	{
		return dimension;
	}

	public RandomSource getRandom()
	{
		return random;
	}

	public long getDayTime()
	{
		return dayTime;
	}

	public void setDayTime(long dayTime)
	{
		this.dayTime = dayTime;
	}

	public EnvironmentAttributeSystem environmentAttributes()
	{
		return new EnvironmentAttributeSystem(this);
	}

	public void setSolidBlock(BlockPos pos)
	{
		solidBlocks.add(pos);
	}

	/** True unless a solid block stands at or above the position. */
	public boolean canSeeSky(BlockPos pos)
	{
		for (BlockPos block : solidBlocks)
		{
			if (block.x() == pos.x() && block.z() == pos.z() && block.y() >= pos.y()) return false;
		}
		return true;
	}
}
