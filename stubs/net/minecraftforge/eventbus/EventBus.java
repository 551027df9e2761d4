// Stand-in for Forge's event bus: static @SubscribeEvent methods, called for every posted event of
// their parameter's type.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

public final class EventBus
{
	private final List<Method> listeners = new CopyOnWriteArrayList<>();

	public void register(Class<?> type)
	{
		for (Method method : type.getDeclaredMethods())
		{
			if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
				&& method.getParameterCount() == 1 && !listeners.contains(method)) listeners.add(method);
		}
	}

	public List<Method> getListeners()
	{
		return Collections.unmodifiableList(listeners);
	}

	/**
	 * Listeners run in registration order with no priorities, unlike Forge's bus, which orders
	 * them by EventPriority.
	 */
	public <E> E post(E event)
	{
		for (Method listener : listeners)
		{
			if (!listener.getParameterTypes()[0].isInstance(event)) continue;
			try
			{
				listener.invoke(null, event);
			}
			catch (InvocationTargetException e)
			{
				if (e.getCause() instanceof RuntimeException runtime) throw runtime;
				throw new IllegalStateException(e.getCause());
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
		return event;
	}
}
