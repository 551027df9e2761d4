/*
 * Wraps an EditBox that parses what the user types as a double and passes each valid value to the
 * current setter. bind swaps in a new setter and shows a value without writing it back. The owning
 * screen draws the label using labelX and labelY.
 */
package com.lanlezo.client.screen;

import java.util.Locale;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/** A labelled numeric text box that writes its value straight into a {@link DoubleConsumer}. */
public final class NumberField {
    public static final int HEIGHT = 18;
    public static final int ROW_STEP = 34;

    private final EditBox box;
    private final Component label;
    /**
     * A no-op until bind is called, so typing into an unbound field changes nothing.
     */
    private DoubleConsumer target = value -> {};
    private boolean updating;

    public NumberField(Font font, int x, int y, int width, Component label) {
        this.label = label;
        // The box is placed 11 pixels below y to leave room for the label above it.
        this.box = new EditBox(font, x, y + 11, width, HEIGHT, label);
        this.box.setMaxLength(10);
        this.box.setResponder(this::onType);
    }

    private void onType(String text) {
        if (updating) {
            return;
        }
        try {
            // Accepts a comma as the decimal separator, so "1,5" becomes 1.5. Unparsable text
            // turns red, and the target keeps its last valid value.
            target.accept(Double.parseDouble(text.trim().replace(',', '.')));
            box.setTextColor(0xFFE0E0E0);
        } catch (NumberFormatException ignored) {
            box.setTextColor(0xFFFF5555);
        }
    }

    public void bind(double value, DoubleConsumer setter) {
        // The updating flag makes onType ignore any responder call caused by setValue, so the
        // displayed value is not written back.
        updating = true;
        target = setter;
        box.setValue(format(value));
        box.setTextColor(0xFFE0E0E0);
        updating = false;
    }

    public EditBox box() {
        return box;
    }

    public Component label() {
        return label;
    }

    public int labelX() {
        return box.getX();
    }

    /** Label is drawn above the box, 11px up. */
    public int labelY() {
        return box.getY() - 11;
    }

    public static String format(double value) {
        // Whole numbers under 100000 print as integers, e.g. 2.0 gives "2". Other values use three
        // decimals with trailing zeros trimmed, so 2.5 gives "2.500" and then "2.5", and 1000000.0
        // ends as "1000000".
        if (value == Math.floor(value) && Math.abs(value) < 100_000) {
            return String.valueOf((int) value);
        }
        String text = String.format(Locale.ROOT, "%.3f", value);
        if (text.contains(".")) {
            text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return text;
    }
}
