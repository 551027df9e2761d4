// Stand-in for Minecraft's WorldCreationUiState: the choices of the Create World screen; every
// change is told to the listeners. Hardcore plays on Hard.
package net.minecraft.client.gui.screens.worldselection;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Difficulty;

public final class WorldCreationUiState
{
	private final List<Consumer<WorldCreationUiState>> listeners = new CopyOnWriteArrayList<>();
	private Difficulty difficulty = Difficulty.NORMAL;
	private SelectedGameMode gameMode = SelectedGameMode.SURVIVAL;

	public void addListener(Consumer<WorldCreationUiState> listener)
	{
		listeners.add(listener);
	}

	private void onChanged()
	{
		listeners.forEach(listener -> listener.accept(this));
	}

	public Difficulty getDifficulty()
	{
		return isHardcore() ? Difficulty.HARD : difficulty;
	}

	public void setDifficulty(Difficulty difficulty)
	{
		this.difficulty = difficulty;
		onChanged();
	}

	public SelectedGameMode getGameMode()
	{
		return gameMode;
	}

	public void setGameMode(SelectedGameMode gameMode)
	{
		this.gameMode = gameMode;
		onChanged();
	}

	public boolean isHardcore()
	{
		return gameMode == SelectedGameMode.HARDCORE;
	}

	public enum SelectedGameMode
	{
		/**
		 * Minecraft's enum also has a debug mode.
		 */
		SURVIVAL, HARDCORE, CREATIVE;

		public Component displayName()
		{
			return Component.translatable("selectWorld.gameMode." + name().toLowerCase(Locale.ROOT));
		}
	}
}
