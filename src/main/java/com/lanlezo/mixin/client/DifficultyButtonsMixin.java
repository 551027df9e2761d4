/*
 * Hooks the factory that builds the difficulty and lock buttons and also their refresh, running
 * the same apply step after each. Without the refresh hook, a refresh would restore the vanilla
 * label and state. apply reads only client-side state, so the buttons change only while
 * ClientDifficultyState reports active.
 */
package com.lanlezo.mixin.client;

import com.lanlezo.client.ClientDifficultyState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.DifficultyButtons;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While the custom difficulty is active, the difficulty button shows a "Custom" label and both the
 * difficulty and lock buttons are disabled.
 */
@Mixin(DifficultyButtons.class)
public abstract class DifficultyButtonsMixin {

    @Inject(method = "create", at = @At("RETURN"))
    private static void lanlezo$markCustom(Minecraft minecraft, Level level, Screen parent,
            CallbackInfoReturnable<DifficultyButtons> cir) {
        // The return value is the newly built buttons; a null is skipped by the check in apply.
        apply(cir.getReturnValue());
    }

    @Inject(method = "refresh", at = @At("RETURN"))
    private void lanlezo$keepCustom(Minecraft minecraft, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not statically a
        // DifficultyButtons.
        apply((DifficultyButtons) (Object) this);
    }

    private static void apply(DifficultyButtons buttons) {
        // When inactive, nothing is touched, so the buttons keep whatever state vanilla gave them
        // and are not re-enabled here.
        if (buttons == null || !ClientDifficultyState.isActive()) {
            return;
        }
        buttons.difficultyButton().setMessage(CommonComponents.optionNameValue(
                Component.translatable("options.difficulty"), Component.translatable("lanlezo.difficulty.custom")));
        buttons.difficultyButton().active = false;
        buttons.lockButton().active = false;
    }
}
