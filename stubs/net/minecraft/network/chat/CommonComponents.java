// Stand-in for Minecraft's CommonComponents.
package net.minecraft.network.chat;

public final class CommonComponents
{
	public static final Component EMPTY = Component.empty();

	private CommonComponents(){}

	public static Component optionNameValue(Component name, Component value)
	{
		return Component.translatable("options.generic_value", name, value);
	}
}
