// Stand-in for Minecraft's natural spawner: tries spots around a centre for one mob type, asking
// Forge's MobSpawnEvent.PositionCheck for each spot and LivingPackSizeEvent for the group's size.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Result;
import net.minecraftforge.event.entity.living.LivingPackSizeEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public final class NaturalSpawner
{
	private NaturalSpawner(){}

	public static List<Mob> spawnGroup(ServerLevel level, EntityType<? extends Mob> type, BlockPos center, int tries)
	{
		List<Mob> group = new ArrayList<>();
		RandomSource random = level.getRandom();
		int maxPackSize = -1;
		for (int i = 0; i < tries; i++)
		{
			Mob mob = type.create(level);
			// Offsets here are uniform from -6 to 6; the game walks spot to spot by nextInt(6) -
			// nextInt(6) on x and z.
			mob.setPos(center.offset(random.nextInt(13) - 6, 0, random.nextInt(13) - 6));
			if (MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.PositionCheck(mob)).getResult() == Result.DENY) continue;
			if (maxPackSize < 0)
			{
				LivingPackSizeEvent packSize = MinecraftForge.EVENT_BUS.post(new LivingPackSizeEvent(mob));
				maxPackSize = packSize.getResult() == Result.ALLOW ? packSize.getMaxPackSize() : mob.getMaxSpawnClusterSize();
			}
			if (group.size() >= maxPackSize) break;
			level.addFreshEntity(mob);
			group.add(mob);
		}
		return group;
	}
}
