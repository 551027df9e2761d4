// Stand-in for Minecraft's DebugScreenDisplayer.
package net.minecraft.client.gui.components.debug;

public interface DebugScreenDisplayer
{
	void addLine(String line);
}
