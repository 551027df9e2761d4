// Stand-in for Minecraft's Create World screen: the Game tab's rows (game mode, then difficulty) and a
// Create button that makes the world with the chosen difficulty.
package net.minecraft.client.gui.screens.worldselection;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Difficulty;

public class CreateWorldScreen extends Screen
{
	private static final int ROW_W = 210;

	private final WorldCreationUiState uiState = new WorldCreationUiState();

	public CreateWorldScreen()
	{
		super(Component.translatable("selectWorld.create"));
	}

	public WorldCreationUiState getUiState()
	{
		return uiState;
	}

	@Override
	protected void init()
	{
		// Only game mode and difficulty rows are built; Minecraft's Game tab also has the world
		// name, commands and experiments.
		List<LayoutElement> gameTab = new ArrayList<>();
		gameTab.add(CycleButton.builder(WorldCreationUiState.SelectedGameMode::displayName, uiState.getGameMode())
			.withValues(WorldCreationUiState.SelectedGameMode.values())
			.create(0, 0, ROW_W, 20, Component.translatable("selectWorld.gameMode"), (button, value) -> uiState.setGameMode(value)));
		addDifficultyRow(gameTab::add);
		int y = 40;
		for (LayoutElement row : gameTab)
		{
			row.setPosition((width - ROW_W) / 2, y);
			row.visitWidgets(this::addRenderableWidget);
			y += 24;
		}
		addRenderableWidget(Button.builder(Component.translatable("selectWorld.create"),
			button -> minecraft.createWorld(uiState.getDifficulty())).bounds((width - 150) / 2, height - 28, 150, 20).build());
	}

	/** The plain difficulty cycle, following the ui state and disabled in hardcore. */
	private void addDifficultyRow(Consumer<LayoutElement> addToLayout)
	{
		CycleButton<Difficulty> cycle = CycleButton.builder(Difficulty::getDisplayName, uiState.getDifficulty())
			.withValues(Difficulty.values())
			.create(0, 0, ROW_W, 20, Component.translatable("options.difficulty"), (button, value) -> uiState.setDifficulty(value));
		uiState.addListener(state ->
		{
			cycle.setValue(state.getDifficulty());
			cycle.active = !state.isHardcore();
		});
		addToLayout.accept(cycle);
	}
}
