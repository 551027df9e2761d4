// Stand-in for the game's start: the loader stand-in loads the mod, the client opens the world folder
// given on the command line on an integrated server, the player joins, mobs spawn and fight, some
// ticks run, the F3 overlay is printed, and the player leaves, which stops the server.
package net.minecraft.client.main;

import com.mojang.logging.LogUtils;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.NaturalSpawner;

import org.slf4j.Logger;

public final class Main
{
	private static final Logger LOGGER = LogUtils.getLogger();

	private Main(){}

	public static void main(String[] args)
	{
		Path world = Path.of(args.length > 0 ? args[0] : "run/saves/demo");
		StandInLoader.launch();
		Minecraft minecraft = new Minecraft(Path.of("run"));
		minecraft.startIntegratedServer(world, Difficulty.NORMAL);
		MinecraftServer server = minecraft.getSingleplayerServer();
		ServerPlayer player = minecraft.player();
		LOGGER.info("Player joined {}", world);

		List<Mob> zombies = NaturalSpawner.spawnGroup(server.overworld(), EntityType.ZOMBIE, player.blockPosition(), 8);
		for (Mob zombie : zombies)
		{
			LOGGER.info("Zombie spawned: health {}/{}, speed {}", zombie.getHealth(), zombie.getMaxHealth(),
				zombie.getAttribute(Attributes.MOVEMENT_SPEED).getValue());
		}
		if (!zombies.isEmpty())
		{
			zombies.get(0).doHurtTarget(player);
			LOGGER.info("A zombie hit the player: health {}", player.getHealth());
		}
		for (int tick = 0; tick < 200; tick++) server.tick();
		LOGGER.info("200 ticks run, day time {}", server.overworld().getDayTime());
		minecraft.gui.debugOverlay().forEach(line -> LOGGER.info("F3 {}", line));
		minecraft.disconnect();
	}
}
