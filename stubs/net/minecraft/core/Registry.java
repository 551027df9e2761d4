// Stand-in for Minecraft's Registry: values by id, in the order they were registered.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Registry<T> implements Iterable<T>
{
	private final Map<Identifier, T> byId = new LinkedHashMap<>();
	private final Map<T, Identifier> keys = new LinkedHashMap<>();

	public <V extends T> V register(Identifier id, V value)
	{
		byId.put(id, value);
		keys.put(value, id);
		return value;
	}

	public Identifier getKey(T value)
	{
		return keys.get(value);
	}

	public T getValue(Identifier id)
	{
		return byId.get(id);
	}

	@Override
	public Iterator<T> iterator()
	{
		return byId.values().iterator();
	}
}
