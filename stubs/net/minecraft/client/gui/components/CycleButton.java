// Stand-in for Minecraft's CycleButton: a click moves to the next value, shows it as
// "<name>: <value>" and tells the listener.
package net.minecraft.client.gui.components;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class CycleButton<T> extends Button
{
	private final Component name;
	private final Function<T, Component> valueStringifier;
	private final List<T> values;
	private final OnValueChange<T> onValueChange;
	private T value;

	private CycleButton(int x, int y, int width, int height, Component name, Function<T, Component> valueStringifier,
		List<T> values, T value, OnValueChange<T> onValueChange)
	{
		super(x, y, width, height, name, button -> {}, DEFAULT_NARRATION);
		this.name = name;
		this.valueStringifier = valueStringifier;
		this.values = values;
		this.onValueChange = onValueChange;
		setValue(value);
	}

	public static <T> Builder<T> builder(Function<T, Component> valueStringifier, T initialValue)
	{
		return new Builder<>(valueStringifier, initialValue);
	}

	public T getValue()
	{
		return value;
	}

	public void setValue(T value)
	{
		this.value = value;
		setMessage(CommonComponents.optionNameValue(name, valueStringifier.apply(value)));
	}

	@Override
	public void onClick(MouseButtonEvent event, boolean doubleClick)
	{
		// Always moves forward, and an empty value list throws here; Minecraft steps back with
		// Shift held and refuses to create a button without values.
		T next = values.get((values.indexOf(value) + 1) % values.size());
		setValue(next);
		onValueChange.onValueChange(this, next);
	}

	public interface OnValueChange<T>
	{
		void onValueChange(CycleButton<T> button, T value);
	}

	public static final class Builder<T>
	{
		private final Function<T, Component> valueStringifier;
		private final T initialValue;
		private List<T> values = List.of();

		private Builder(Function<T, Component> valueStringifier, T initialValue)
		{
			this.valueStringifier = valueStringifier;
			this.initialValue = initialValue;
		}

		public Builder<T> withValues(Collection<T> values)
		{
			this.values = List.copyOf(values);
			return this;
		}

		@SafeVarargs
		public final Builder<T> withValues(T... values)
		{
			return withValues(Arrays.asList(values));
		}

		public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange)
		{
			return new CycleButton<>(x, y, width, height, name, valueStringifier, values, initialValue, onValueChange);
		}
	}
}
