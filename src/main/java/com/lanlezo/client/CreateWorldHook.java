package com.lanlezo.client;

import com.lanlezo.client.screen.DifficultySettingsScreen;
import com.lanlezo.client.screen.GearButton;
import com.lanlezo.config.ConfigManager;
import com.lanlezo.config.DifficultyConfig;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.layouts.EqualSpacingLayout;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Difficulty;

/**
 * Attaches the "Custom" difficulty mode to the world creation screen.
 *
 * <p>The difficulty button is fed one more value ("Custom"). A gear sits next to it in the same
 * row and is only visible when that value is selected.</p>
 *
 * <p>State lives in {@link ConfigManager}, not in the screen, so it survives widget rebuilds of
 * the same screen. {@link #installCorrection} installs the uiState listener only once per screen;
 * a rebuild hands that listener its new correction.</p>
 */
public final class CreateWorldHook
{
	/**
	 * The cycle gets ROW_W - GEAR_W = 190 pixels and the gear the remaining 20 of the 210-wide
	 * row.
	 */
	private static final int ROW_W = 210;
	private static final int ROW_H = 20;
	private static final int GEAR_W = 20;

	/** Marks "custom" in the difficulty cycle value list. Compared by identity, never displayed. */
	public static final Object CUSTOM = new Object()
	{
		@Override
		public String toString()
		{
			return "custom";
		}
	};

	/**
	 * Held weakly so a closed screen can be collected. It is only compared by identity.
	 */
	private static WeakReference<Screen> lastScreen = new WeakReference<>(null);
	/** Correction prepared by {@link #build}, installed once the screen has initialized. */
	private static Consumer<WorldCreationUiState> pendingCorrection;
	/**
	 * The ui state that holds the listener, and the correction that listener calls. Held weakly,
	 * the listener itself keeps it alive.
	 */
	private static WeakReference<Map.Entry<WorldCreationUiState, Consumer<WorldCreationUiState>>> installed =
		new WeakReference<>(null);

	private CreateWorldHook(){}

	/** Builds the difficulty cycle and gear. */
	public static CycleButton<Object> build(CreateWorldScreen screen, Consumer<LayoutElement> addToLayout)
	{
		// Must run before customActive is read, so a new screen cannot pick up a custom config
		// left over from an earlier one.
		resetIfNewScreen(screen);

		Difficulty current = screen.getUiState().getDifficulty();
		boolean customActive = ConfigManager.pending() != null;

		List<Object> values = new ArrayList<>(Difficulty.values().length + 1);
		for (Difficulty difficulty: Difficulty.values()) values.add(difficulty);
		values.add(CUSTOM);

		// The gear is created later, the cycle's callback only needs the reference.
		final Button[] gear = new Button[1];

		// A pending config that survived a rebuild of the same screen reopens the cycle on CUSTOM.
		CycleButton<Object> cycle = CycleButton.builder(CreateWorldHook::label, customActive ? CUSTOM : current)
			.withValues(values)
			.create(0, 0, ROW_W - GEAR_W, ROW_H,
				Component.translatable("options.difficulty"),
				(button, value) -> onChanged(screen, value, gear));

		gear[0] = new GearButton(0, 0, GEAR_W, ROW_H, button -> openSettings(screen));
		gear[0].setTooltip(Tooltip.create(Component.translatable("lanlezo.button.open")));
		gear[0].visible = customActive;

		// Cycle and gear share one row.
		EqualSpacingLayout row = new EqualSpacingLayout(ROW_W, ROW_H, EqualSpacingLayout.Orientation.HORIZONTAL);
		row.addChild(cycle);
		row.addChild(gear[0]);
		addToLayout.accept(row);

		// Keeps the custom mode selected and the gear in sync whenever the ui state changes.
		pendingCorrection = state ->
		{
			boolean custom = ConfigManager.pending() != null;
			// Puts CUSTOM back whenever a ui change could have moved the cycle to a plain
			// difficulty.
			if (custom) cycle.setValue(CUSTOM);
			// Hardcore fixes the difficulty, so the cycle is disabled while it is on.
			cycle.active = !state.isHardcore();
			gear[0].visible = custom;
		};
		return cycle;
	}

	/** Installs the deferred correction once the screen exists. */
	public static void installCorrection(CreateWorldScreen screen)
	{
		// Null when build has not run since the last install, so each build is installed at most
		// once.
		if (pendingCorrection == null) return;
		Consumer<WorldCreationUiState> correction = pendingCorrection;
		pendingCorrection = null;
		// One listener per ui state: a rebuild swaps its correction, so the discarded widgets are
		// let go.
		Map.Entry<WorldCreationUiState, Consumer<WorldCreationUiState>> target = installed.get();
		if (target == null || target.getKey() != screen.getUiState())
		{
			Map.Entry<WorldCreationUiState, Consumer<WorldCreationUiState>> fresh = target =
				new AbstractMap.SimpleEntry<>(screen.getUiState(), correction);
			installed = new WeakReference<>(fresh);
			screen.getUiState().addListener(state -> fresh.getValue().accept(state));
		}
		target.setValue(correction);
		// Applied once right away, so cycle and gear match the current state before any change
		// event.
		correction.accept(screen.getUiState());
	}

	private static void onChanged(CreateWorldScreen screen, Object value, Button[] gear)
	{
		if (value == CUSTOM)
		{
			// An existing pending config is kept. A neutral one is created only when none exists.
			if (ConfigManager.pending() == null) ConfigManager.setPending(DifficultyConfig.createNeutral());
			// Custom uses the base difficulty of its config.
			screen.getUiState().setDifficulty(ConfigManager.pending().baseDifficulty());
		}
		else
		{
			// Picking a plain difficulty discards the custom config.
			ConfigManager.clearPending();
			screen.getUiState().setDifficulty((Difficulty) value);
		}
		// Skipped if the cycle fires before build has assigned the gear.
		if (gear[0] != null) gear[0].visible = value == CUSTOM;
	}

	/** Uses the base difficulty of an open custom config. */
	public static void applyBaseDifficulty(CreateWorldScreen screen)
	{
		DifficultyConfig pending = ConfigManager.pending();
		if (pending != null) screen.getUiState().setDifficulty(pending.baseDifficulty());
	}

	private static Component label(Object value)
	{
		if (value == CUSTOM) return Component.translatable("lanlezo.difficulty.custom");
		if (value instanceof Difficulty difficulty) return difficulty.getDisplayName();
		return CommonComponents.EMPTY;
	}

	private static void openSettings(Screen parent)
	{
		DifficultyConfig pending = ConfigManager.pending();
		// The screen edits a copy, or a new neutral config. The result is handed back through
		// setPending.
		DifficultyConfig editing = pending != null ? pending.copy() : DifficultyConfig.createNeutral();
		editing.setEnabled(true);
		Minecraft.getInstance().gui.setScreen(new DifficultySettingsScreen(parent, editing, ConfigManager::setPending));
	}

	/**
	 * Clears the pending config when a different screen object is shown. Rebuilds of the same
	 * screen object keep it.
	 */
	private static void resetIfNewScreen(Screen screen)
	{
		if (lastScreen.get() == screen) return;
		lastScreen = new WeakReference<>(screen);
		ConfigManager.clearPending();
	}
}
