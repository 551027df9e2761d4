// Stand-in for Minecraft's DebugScreenEntries: the registered overlay entries.
package net.minecraft.client.gui.components.debug;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;

public final class DebugScreenEntries
{
	private static final Map<Identifier, DebugScreenEntry> ENTRIES = new ConcurrentHashMap<>();

	private DebugScreenEntries(){}

	public static Identifier register(Identifier id, DebugScreenEntry entry)
	{
		ENTRIES.put(id, entry);
		return id;
	}

	public static DebugScreenEntry get(Identifier id)
	{
		return ENTRIES.get(id);
	}
}
