package com.lanlezo.mixin.client;

import com.lanlezo.client.CreateWorldHook;

import java.util.function.Consumer;

import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Puts the "Custom" difficulty into the Game tab of the Create World screen.
 */
@Mixin(CreateWorldScreen.class)
public abstract class CreateWorldScreenMixin {

    /** The difficulty row is built by CreateWorldHook in place of the plain difficulty cycle. */
    @Inject(method = "addDifficultyRow", at = @At("HEAD"), cancellable = true)
    private void lanlezo$customDifficultyRow(Consumer<LayoutElement> addToLayout, CallbackInfo ci) {
        CreateWorldHook.build((CreateWorldScreen) (Object) this, addToLayout);
        ci.cancel();
    }

    /**
     * Runs each time the screen is shown, so a base difficulty changed in the settings screen
     * becomes the world's difficulty.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void lanlezo$applyBaseDifficulty(CallbackInfo ci) {
        CreateWorldHook.applyBaseDifficulty((CreateWorldScreen) (Object) this);
    }
}
