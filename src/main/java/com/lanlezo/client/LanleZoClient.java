/*
 * Client entry point that registers the debug entry and client networking, hooks every screen init
 * for the create-world screen, and resets the difficulty snapshot on disconnect.
 */
package com.lanlezo.client;

import com.lanlezo.net.CdNetwork;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;

public final class LanleZoClient implements ClientModInitializer
{
	@Override
	public void onInitializeClient()
	{
		DebugScreenEntries.register(CdDebugEntry.ID, new CdDebugEntry());

		CdNetwork.registerClient();

		ScreenEvents.AFTER_INIT.register((minecraft, screen, width, height) ->
		{
			if (screen instanceof CreateWorldScreen createWorld)
			{
				// build only prepares the correction, so it is attached to the ui state here,
				// after the widgets exist.
				CreateWorldHook.installCorrection(createWorld);
			}
		});

		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientDifficultyState.clear());
	}
}
