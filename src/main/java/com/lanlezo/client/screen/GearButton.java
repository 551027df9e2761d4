/*
 * Draws a button with the vanilla background and a gear made of filled rectangles centred on it,
 * with no text. The gear is light grey when the button is active, white when it is active and
 * hovered or focused, and dim grey when it is inactive.
 */
package com.lanlezo.client.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Minecraft-style settings button: a crisp gear drawn from filled rects (no icon resource). */
public final class GearButton extends Button {
    private static final int SIZE = 12;

    public GearButton(int x, int y, int width, int height, Button.OnPress onPress) {
        super(x, y, width, height, Component.empty(), onPress, DEFAULT_NARRATION);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractDefaultSprite(graphics);
        int cx = getX() + getWidth() / 2;
        int cy = getY() + getHeight() / 2;
        // With SIZE 12, the body spans 12 pixels and each tooth adds 2 pixels outward, so the
        // whole gear is 16 pixels across.
        int half = SIZE / 2;
        int color = active ? 0xFFE8E8E8 : 0xFF9A9A9A;
        // The hover highlight applies only to an active button.
        if (active && isHoveredOrFocused()) {
            color = 0xFFFFFFFF;
        }

        // cogwheel: body from two overlapping rects, then four teeth
        graphics.fill(cx - half + 2, cy - half, cx + half - 2, cy + half, color);
        // Together with the 8×12 rectangle above, this 12×8 one forms a square body with its
        // corners notched by 2 pixels.
        graphics.fill(cx - half, cy - half + 2, cx + half, cy + half - 2, color);
        graphics.fill(cx - 1, cy - half - 2, cx + 1, cy - half, color);
        graphics.fill(cx - 1, cy + half, cx + 1, cy + half + 2, color);
        graphics.fill(cx - half - 2, cy - 1, cx - half, cy + 1, color);
        graphics.fill(cx + half, cy - 1, cx + half + 2, cy + 1, color);
        // hub
        graphics.fill(cx - 2, cy - 2, cx + 2, cy + 2, 0xFF3A3A3A);
    }
}
