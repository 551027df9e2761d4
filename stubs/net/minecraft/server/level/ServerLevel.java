// Stand-in for Minecraft's ServerLevel: its entities join through Forge's EntityJoinLevelEvent.
package net.minecraft.server.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public final class ServerLevel extends Level
{
	private final MinecraftServer server;
	private final List<Entity> entities = new CopyOnWriteArrayList<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed)
	{
		super(dimension, seed);
		this.server = server;
	}

	@Override
	public boolean isClientSide()
	{
		return false;
	}

	@Override
	public MinecraftServer getServer()
	{
		return server;
	}

	@Override
	public Difficulty getDifficulty()
	{
		return server.getDifficulty();
	}

	public Iterable<Entity> getAllEntities()
	{
		return entities;
	}

	/** A new entity, such as a natural spawn. */
	public boolean addFreshEntity(Entity entity)
	{
		return add(entity, false);
	}

	/** An entity read back from the world's save, with its saved state already set. */
	public boolean addLoadedEntity(Entity entity)
	{
		return add(entity, true);
	}

	private boolean add(Entity entity, boolean loadedFromDisk)
	{
		MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk));
		return entities.add(entity);
	}

	public void tick()
	{
		setDayTime(getDayTime() + 1);
	}
}
