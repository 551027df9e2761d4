package com.lanlezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlezo.client.CdDebugEntry;
import com.lanlezo.event.DifficultyEvents;
import com.lanlezo.net.SyncStatePacket;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class ModStartTest extends StandInGame
{
	@Test
	void startRegistersPayloadHandlersDebugEntryAndWeavesMixins()
	{
		// The sync payload's codec must be registered for the clientbound play phase.
		assertNotNull(PayloadTypeRegistry.clientboundPlay().codec(SyncStatePacket.TYPE.id()));

		// DifficultyEvents declares nine handlers marked with SubscribeEvent, and each of them
		// must be listening on the event bus.
		Set<Method> handlers = Arrays.stream(DifficultyEvents.class.getDeclaredMethods())
			.filter(method -> method.isAnnotationPresent(SubscribeEvent.class)).collect(Collectors.toSet());
		assertEquals(9, handlers.size());
		assertTrue(MinecraftForge.EVENT_BUS.getListeners().containsAll(handlers));

		assertInstanceOf(CdDebugEntry.class, DebugScreenEntries.get(CdDebugEntry.ID));

		// A MinecraftServer method that carries the merged-mixin annotation from
		// MinecraftServerMixin shows the mixin has been applied.
		assertTrue(Arrays.stream(MinecraftServer.class.getDeclaredMethods())
			.anyMatch(method -> method.isAnnotationPresent(MixinMerged.class)
				&& method.getAnnotation(MixinMerged.class).mixin().equals("com.lanlezo.mixin.MinecraftServerMixin")));
	}
}
