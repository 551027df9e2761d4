package com.lanlezo;

import static com.lanlezo.config.StatKind.DAMAGE;
import static com.lanlezo.config.StatKind.HEALTH;
import static com.lanlezo.config.StatKind.SPEED;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.lanlezo.client.ClientDifficultyState;
import com.lanlezo.config.ConfigManager;
import com.lanlezo.config.DifficultyConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.MoonPhase;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.storage.LevelResource;

import org.junit.jupiter.api.Test;

class GameJobsTest extends StandInGame
{
	private static final Identifier MINE = Identifier.withDefaultNamespace("story/mine_stone");
	private static final Identifier IRON = Identifier.withDefaultNamespace("story/smelt_iron");
	private static final Identifier ZOMBIE = Identifier.withDefaultNamespace("zombie");
	/**
	 * One day's length in ticks. Setting the overworld day time to multiples of it moves the moon
	 * to the next phase.
	 */
	private static final long DAY = MoonPhase.DAY_LENGTH;

	/**
	 * Each world keeps its config in lanlezo.json at the world's root folder.
	 */
	private static Path file(MinecraftServer server)
	{
		return server.getWorldPath(LevelResource.ROOT).resolve("lanlezo.json");
	}

	/**
	 * Parses the file as it is on disk now, to check what the mod has written.
	 */
	private static DifficultyConfig saved(MinecraftServer server) throws IOException
	{
		return DifficultyConfig.fromJson(JsonParser.parseString(Files.readString(file(server))).getAsJsonObject());
	}

	/**
	 * Spawns a natural group of the given type around center, passing through the mod's spawn
	 * rules.
	 */
	private static List<Mob> spawn(ServerLevel level, EntityType<Mob> type, BlockPos center)
	{
		return NaturalSpawner.spawnGroup(level, type, center, 40);
	}

	/**
	 * Takes the first zombie of a natural group. If the group is empty there is no first element
	 * and the call throws.
	 */
	private static Mob zombie(ServerLevel level)
	{
		return spawn(level, EntityType.ZOMBIE, new BlockPos(0, 64, 0)).get(0);
	}

	/**
	 * Adds the mob as an entity loaded from disk rather than a fresh spawn, with its health set
	 * beforehand.
	 */
	private static Mob loaded(ServerLevel level, EntityType<Mob> type, float health)
	{
		Mob mob = type.create(level);
		mob.setHealth(health);
		level.addLoadedEntity(mob);
		return mob;
	}

	@Test
	void pendingConfigIsAdoptedAndWrittenSavedAtStopUnloadedAndReadBackBeforePending() throws IOException
	{
		// A pending config set before the world opens is taken over and cleared, then written to
		// disk at once.
		DifficultyConfig pending = DifficultyConfig.createNeutral();
		pending.global().set(HEALTH, 3);
		ConfigManager.setPending(pending);
		MinecraftServer server = openWorld(null);
		assertNull(ConfigManager.pending());
		assertEquals(3, saved(server).global().get(HEALTH));
		// A change made while the world runs reaches the file when the world stops, and leaving
		// the world disables the active config.
		ConfigManager.active().setAdvancementMultiplier(2);
		minecraft.disconnect();
		assertFalse(ConfigManager.active().isEnabled());
		assertEquals(2, saved(server).advancementMultiplier());

		// When the world is reopened, its saved file wins over the new pending config, which is
		// still cleared.
		ConfigManager.setPending(new DifficultyConfig());
		minecraft.startIntegratedServer(file(server).getParent(), Difficulty.NORMAL);
		assertTrue(ConfigManager.active().isEnabled());
		assertEquals(3, ConfigManager.active().global().get(HEALTH));
		assertEquals(2, ConfigManager.active().advancementMultiplier());
		assertNull(ConfigManager.pending());
	}

	@Test
	void worldWithoutConfigOrWithBrokenFileStaysVanilla() throws IOException
	{
		// A vanilla world gets no file.
		MinecraftServer server = openWorld(null);
		assertFalse(ConfigManager.active().isEnabled());
		assertFalse(Files.exists(file(server)));
		minecraft.disconnect();
		// A truncated file fails to parse, and the world stays vanilla, so a zombie keeps its
		// plain 20 max health.
		Files.writeString(file(server), "{\"enabled\": true, \"global\": {\"health\": 3");
		minecraft.startIntegratedServer(file(server).getParent(), Difficulty.NORMAL);
		assertFalse(ConfigManager.active().isEnabled());
		assertEquals(20, zombie(minecraft.getSingleplayerServer().overworld()).getMaxHealth());
	}

	@Test
	void joiningMobsGetScaledStatsFreshAtFullHealthLoadedClampedPlayersUntouched() throws IOException
	{
		// For the fresh zombie, 20 × 2 global × 1.5 full moon × 1.5 advancement × 0.5 zombie = 45,
		// and it spawns at full health. Its speed is 0.23 × 1.5 × 2 = 0.69.
		DifficultyConfig config = DifficultyConfig.createNeutral();
		config.global().set(HEALTH, 2);
		config.global().set(SPEED, 1.5);
		config.moonRule(MoonPhase.FULL_MOON).stats().set(HEALTH, 1.5);
		config.advancement(MINE).set(HEALTH, 0.5);
		config.markTriggered(MINE);
		config.mobStats(ZOMBIE).set(HEALTH, 0.5);
		config.mobStats(ZOMBIE).set(SPEED, 2);
		config.mobStats(Identifier.withDefaultNamespace("cow")).set(HEALTH, 0.2);
		ServerLevel level = openWorld(config).overworld();
		Mob fresh = zombie(level);
		// A loaded zombie gets the same 45 max health but keeps its stored 5 health. A cow gets 10
		// × 2 × 1.5 × 1.5 × 0.2 = 9, and its 10 health is cut down to that.
		Mob hurt = loaded(level, EntityType.ZOMBIE, 5);
		Mob cow = loaded(level, EntityType.COW, 10);
		// A player joining is neither scaled nor clamped.
		ServerPlayer player = minecraft.player();
		level.addFreshEntity(player);

		assertEquals(45, fresh.getMaxHealth(), 1e-4);
		assertEquals(45, fresh.getHealth(), 1e-4);
		assertEquals(0.69, fresh.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
		assertEquals(45, hurt.getMaxHealth(), 1e-4);
		assertEquals(5, hurt.getHealth());
		assertEquals(9, cow.getMaxHealth(), 1e-4);
		assertEquals(9, cow.getHealth(), 1e-4);
		assertEquals(20, player.getMaxHealth());
		assertEquals(0.1, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue());
	}

	@Test
	void moonRuleFollowsTheOverworldDayOtherDimensionsUseFullMoon() throws IOException
	{
		DifficultyConfig config = DifficultyConfig.createNeutral();
		config.moonRule(MoonPhase.FULL_MOON).stats().set(HEALTH, 0.5);
		config.moonRule(MoonPhase.WANING_GIBBOUS).stats().set(HEALTH, 3);
		MinecraftServer server = openWorld(config);
		ServerLevel overworld = server.overworld();
		// One day after day 0, the overworld is at waning gibbous, so the zombie gets 20 × 3 = 60.
		// The nether uses full moon, giving 20 × 0.5 = 10. Two days on, the phase has no rule and
		// health stays at 20.
		overworld.setDayTime(DAY + 100);
		assertEquals(60, zombie(overworld).getMaxHealth(), 1e-4);
		assertEquals(10, zombie(server.getLevel(Level.NETHER)).getMaxHealth(), 1e-4);
		overworld.setDayTime(2 * DAY);
		assertEquals(20, zombie(overworld).getMaxHealth(), 1e-4);
	}

	@Test
	void mobHitsScaleByAttackerWithFloorArrowsByShooterPlayerHitsUnscaled() throws IOException
	{
		// The zombie's hit is scaled by 2 × 0.05 and falls below the 0.5 floor, so the cow goes
		// from 10 to 9.5. The arrow is scaled by its skeleton owner, 2 × 1.5, and takes 6, leaving
		// 3.5. The player's hit takes its plain 1, leaving 2.5.
		DifficultyConfig config = DifficultyConfig.createNeutral();
		config.global().set(DAMAGE, 2);
		config.mobStats(ZOMBIE).set(DAMAGE, 0.05);
		config.mobStats(Identifier.withDefaultNamespace("skeleton")).set(DAMAGE, 1.5);
		ServerLevel level = openWorld(config).overworld();
		Mob cow = EntityType.COW.create(level);
		EntityType.ZOMBIE.create(level).doHurtTarget(cow);
		assertEquals(9.5, cow.getHealth(), 1e-5);
		Projectile arrow = EntityType.ARROW.create(level);
		arrow.setOwner(EntityType.SKELETON.create(level));
		arrow.hitEntity(cow);
		assertEquals(3.5, cow.getHealth(), 1e-5);
		minecraft.player().doHurtTarget(cow);
		assertEquals(2.5, cow.getHealth(), 1e-5);
	}

	@Test
	void spawnRateZeroDeniesAboveOneEnlargesPackOneIsVanilla() throws IOException
	{
		// A full moon with rate 0 lets no zombies spawn. Waning gibbous with 2.5 makes the group
		// of 4 seen in a neutral phase into 10. The third phase has no rule and gives 4.
		DifficultyConfig config = DifficultyConfig.createNeutral();
		config.moonRule(MoonPhase.FULL_MOON).setSpawnRate(0);
		config.moonRule(MoonPhase.WANING_GIBBOUS).setSpawnRate(2.5);
		ServerLevel level = openWorld(config).overworld();
		BlockPos center = new BlockPos(0, 64, 0);
		assertEquals(0, spawn(level, EntityType.ZOMBIE, center).size());
		level.setDayTime(DAY);
		assertEquals(10, spawn(level, EntityType.ZOMBIE, center).size());
		level.setDayTime(2 * DAY);
		assertEquals(4, spawn(level, EntityType.ZOMBIE, center).size());
	}

	@Test
	void earnedOpenSkyBlockStopsOnlyOverworldMonstersUnderOpenSky() throws IOException
	{
		// The block comes from an earned advancement, so nothing changes until MINE is awarded.
		DifficultyConfig config = DifficultyConfig.createNeutral();
		config.advancement(MINE).setBlockNightSpawns(true);
		MinecraftServer server = openWorld(config);
		ServerLevel overworld = server.overworld();
		BlockPos open = new BlockPos(0, 64, 0);
		BlockPos roofed = new BlockPos(100, 64, 0);
		// Lays a 13 × 13 solid roof five blocks above the roofed center, so that group is not
		// under open sky.
		for (int x = -6; x <= 6; x++)
		{
			for (int z = -6; z <= 6; z++) overworld.setSolidBlock(roofed.offset(x, 5, z));
		}
		assertEquals(4, spawn(overworld, EntityType.ZOMBIE, open).size());
		minecraft.player().award(server.getAdvancement(MINE));
		// Once MINE is earned, only overworld monsters under open sky are stopped. Roofed zombies,
		// cows and nether zombies still come in groups of 4.
		assertEquals(0, spawn(overworld, EntityType.ZOMBIE, open).size());
		assertEquals(4, spawn(overworld, EntityType.ZOMBIE, roofed).size());
		assertEquals(4, spawn(overworld, EntityType.COW, open).size());
		assertEquals(4, spawn(server.getLevel(Level.NETHER), EntityType.ZOMBIE, open).size());
	}

	@Test
	void earnedAdvancementTakesEffectOnceReshufflesSavesResetsMobsAndSyncs() throws IOException
	{
		DifficultyConfig config = DifficultyConfig.createNeutral();
		config.advancement(MINE).set(HEALTH, 1);
		config.advancement(IRON).setShuffleStats(true);
		MinecraftServer server = openWorld(config);
		ServerPlayer player = minecraft.player();
		ServerPlayer other = new ServerPlayer(server.overworld(), null);
		server.getPlayerList().placeNewPlayer(other);
		Mob mob = zombie(server.overworld());

		// Earning MINE raises the factor to 2, so the existing zombie's max health becomes 40
		// while its health stays at 20. The client snapshot and the saved file are updated right
		// away.
		player.award(server.getAdvancement(MINE));
		assertEquals(40, mob.getMaxHealth(), 1e-4);
		assertEquals(20, mob.getHealth(), 1e-4);
		assertEquals(2, ClientDifficultyState.snapshot().advancement().get(HEALTH));
		assertTrue(saved(server).isTriggered(MINE));

		// The first IRON award shuffles the values once. The second player's award leaves them
		// unchanged, and each player receives exactly one message.
		player.award(server.getAdvancement(IRON));
		DifficultyConfig active = ConfigManager.active();
		String shuffled = active.toJson().toString();
		other.award(server.getAdvancement(IRON));
		assertEquals(shuffled, active.toJson().toString());
		assertNotEquals(1, active.global().get(HEALTH));
		assertEquals(List.of("The difficulty values have been shuffled!"),
			player.receivedMessages().stream().map(Component::getString).toList());
		assertEquals(1, other.receivedMessages().size());
		// The shuffled config is saved and its values are sent to the client.
		assertEquals(shuffled, saved(server).toJson().toString());
		assertEquals(active.global().get(SPEED), ClientDifficultyState.snapshot().global().get(SPEED));
	}
}
