package com.lanlezo.client.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Eingelassener Kasten mit Rand, unter Listen gezeichnet. */
public final class Panel {
    private static final int BORDER = 0xFF5A5A5A;

    private Panel() {
    }

    /** A 1 px border around the box, the given color inside it. */
    public static void inset(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        g.fill(x, y, x + w, y + h, BORDER);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, color);
    }
}
