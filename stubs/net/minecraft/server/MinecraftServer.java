// Stand-in for Minecraft's integrated server: one world folder with three dimensions, players,
// the world's difficulty, and the Forge server events at start, every tick and at stop.
package net.minecraft.server;

import com.mojang.logging.LogUtils;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

import org.slf4j.Logger;

public class MinecraftServer
{
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * A fixed list of nine advancement ids; the game loads its advancements from data packs.
	 */
	private static final List<String> ADVANCEMENTS = List.of("story/root", "story/mine_stone", "story/smelt_iron",
		"adventure/root", "adventure/kill_a_mob", "nether/root", "end/root", "husbandry/root", "recipes/food/bread");

	private final Path worldFolder;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList();
	private final Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();
	private Difficulty difficulty;
	private boolean difficultyLocked;

	public MinecraftServer(Path worldFolder, Difficulty difficulty)
	{
		this.worldFolder = worldFolder;
		this.difficulty = difficulty;
		for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END))
		{
			levels.put(key, new ServerLevel(this, key, worldFolder.toString().hashCode()));
		}
		for (String path : ADVANCEMENTS)
		{
			Identifier id = Identifier.withDefaultNamespace(path);
			advancements.put(id, new AdvancementHolder(id));
		}
	}

	public void start()
	{
		LOGGER.info("Starting integrated server for {}", worldFolder);
		MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
	}

	public void tick()
	{
		levels.values().forEach(ServerLevel::tick);
		// Only a Post tick event is posted, after the levels tick; Forge's server also posts a Pre
		// event before them.
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent.Post(this));
	}

	public void stop()
	{
		LOGGER.info("Stopping server");
		MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
	}

	public Path getWorldPath(LevelResource resource)
	{
		return worldFolder.resolve(resource.id()).normalize();
	}

	public ServerLevel getLevel(ResourceKey<Level> key)
	{
		return levels.get(key);
	}

	public ServerLevel overworld()
	{
		return getLevel(Level.OVERWORLD);
	}

	public Iterable<ServerLevel> getAllLevels()
	{
		return levels.values();
	}

	public PlayerList getPlayerList()
	{
		return playerList;
	}

	public Collection<AdvancementHolder> getAdvancements()
	{
		return advancements.values();
	}

	public AdvancementHolder getAdvancement(Identifier id)
	{
		return advancements.get(id);
	}

	public Difficulty getDifficulty()
	{
		return difficulty;
	}

	public void setDifficulty(Difficulty difficulty, boolean ignoreLock)
	{
		if (ignoreLock || !difficultyLocked)
		{
			this.difficulty = difficulty;
			LOGGER.info("Difficulty set to {}", difficulty.getSerializedName());
		}
	}

	public boolean isDifficultyLocked()
	{
		return difficultyLocked;
	}

	public void setDifficultyLocked(boolean locked)
	{
		difficultyLocked = locked;
	}
}
