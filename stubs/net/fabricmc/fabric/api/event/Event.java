// Stand-in for Fabric API's Event: registered handlers, called together through the invoker.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T>
{
	private final List<T> handlers = new CopyOnWriteArrayList<>();
	private final T invoker;

	public Event(Function<List<T>, T> invokerFactory)
	{
		invoker = invokerFactory.apply(handlers);
	}

	public void register(T handler)
	{
		handlers.add(handler);
	}

	public T invoker()
	{
		return invoker;
	}
}
