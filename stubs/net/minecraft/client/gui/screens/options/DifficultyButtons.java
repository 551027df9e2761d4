// Stand-in for the difficulty row of Minecraft's options screen: a difficulty cycle that sets the
// integrated server's difficulty, and a lock button.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;

public final class DifficultyButtons
{
	private final CycleButton<Difficulty> difficultyButton;
	private final Button lockButton;

	private DifficultyButtons(CycleButton<Difficulty> difficultyButton, Button lockButton)
	{
		this.difficultyButton = difficultyButton;
		this.lockButton = lockButton;
	}

	public static DifficultyButtons create(Minecraft minecraft, Level level, Screen parent)
	{
		MinecraftServer server = level.getServer();
		CycleButton<Difficulty> difficulty = CycleButton.builder(Difficulty::getDisplayName, level.getDifficulty())
			.withValues(Difficulty.values())
			.create(0, 0, 130, 20, Component.translatable("options.difficulty"), (button, value) -> server.setDifficulty(value, false));
		// Locks at once; Minecraft's lock button first opens a confirmation screen and then
		// returns to parent, which goes unused here.
		Button lock = Button.builder(Component.translatable("difficulty.lock"), button ->
		{
			server.setDifficultyLocked(true);
			button.active = difficulty.active = false;
		}).bounds(130, 0, 20, 20).build();
		lock.active = difficulty.active = !server.isDifficultyLocked();
		return new DifficultyButtons(difficulty, lock);
	}

	/** Shows the server's difficulty and lock again. */
	public void refresh(Minecraft minecraft)
	{
		MinecraftServer server = minecraft.getSingleplayerServer();
		difficultyButton.setValue(server.getDifficulty());
		lockButton.active = difficultyButton.active = !server.isDifficultyLocked();
	}

	public CycleButton<Difficulty> difficultyButton()
	{
		return difficultyButton;
	}

	public Button lockButton()
	{
		return lockButton;
	}
}
