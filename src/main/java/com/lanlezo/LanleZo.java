/*
 * Common mod entry point that Fabric calls once at startup; it registers CdNetwork, then
 * DifficultyEvents, and then logs that setup finished.
 */
package com.lanlezo;

import com.lanlezo.event.DifficultyEvents;
import com.lanlezo.net.CdNetwork;
import com.mojang.logging.LogUtils;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;

public final class LanleZo implements ModInitializer
{
	public static final String MODID = "lanlezo";
	public static final Logger LOGGER = LogUtils.getLogger();

	@Override
	public void onInitialize()
	{
		CdNetwork.register();
		DifficultyEvents.register();
		LOGGER.info("Custom Difficulty bereit");
	}
}
