/*
 * Injects at the start of MinecraftServer.setDifficulty and cancels the call while the active
 * config is enabled, even when ignoreLock is set.
 */
package com.lanlezo.mixin;

import com.lanlezo.config.ConfigManager;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Vanilla difficulty changes are refused while the custom difficulty is enabled. */
@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {

    @Inject(method = "setDifficulty", at = @At("HEAD"), cancellable = true)
    private void lanlezo$lockDifficulty(Difficulty difficulty, boolean ignoreLock, CallbackInfo ci) {
        // The config is read on every call, so turning it off lets later changes through.
        if (ConfigManager.active().isEnabled()) {
            ci.cancel();
        }
    }

}
