/*
 * Draws a clipped, mouse-scrollable list of rows, each with a label on the left and an optional
 * value aligned to the right, and turns clicks into a selection. setEntries replaces the backing
 * list and filter narrows it into the visible list; drawing, click hit-testing and scrolling all
 * work on that visible list and the shared pixel offset in scroll. Rows sit at a fixed 12-pixel
 * pitch below a 2-pixel top padding, so rows and pixel positions convert both ways through the
 * same formula.
 */
package com.lanlezo.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** Scrollbare, anklickbare Namensliste mit rechts angehaengtem Wert. */
public final class ScrollList<T> extends AbstractWidget {
    private static final int ROW_HEIGHT = 12;
    private static final int SCROLLBAR_W = 4;

    private final List<T> all = new ArrayList<>();
    private final List<T> visible = new ArrayList<>();
    private final Function<T, Component> label;
    private final Function<T, Component> detail;
    private Consumer<T> onSelect = t -> {};
    private T selected;
    /**
     * Pixel offset of the content from the top, kept between 0 and content height minus widget
     * height by clampScroll.
     */
    private int scroll;

    public ScrollList(int x, int y, int width, int height, Function<T, Component> label, Function<T, Component> detail) {
        super(x, y, width, height, Component.empty());
        this.label = label;
        this.detail = detail;
    }

    /**
     * Replaces both lists and jumps back to the top; the current selection is kept even if it is
     * no longer listed.
     */
    public void setEntries(List<T> entries) {
        all.clear();
        all.addAll(entries);
        visible.clear();
        visible.addAll(entries);
        scroll = 0;
    }

    /**
     * Filtering always starts from the full list, so predicates do not stack across calls.
     */
    public void filter(Predicate<T> keep) {
        visible.clear();
        for (T entry : all) {
            if (keep.test(entry)) {
                visible.add(entry);
            }
        }
        scroll = 0;
        clampScroll();
    }

    public void setOnSelect(Consumer<T> onSelect) {
        this.onSelect = onSelect;
    }

    public T selected() {
        return selected;
    }

    /** Auswahl ohne onSelect-Callback. */
    public void setSelectedQuietly(T value) {
        this.selected = value;
    }

    public void select(T value) {
        selected = value;
        onSelect.accept(value);
    }

    public List<T> visible() {
        return visible;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        int x = getX();
        int y = getY();
        int w = getWidth();
        int h = getHeight();
        Panel.inset(g, x, y, w, h, 0xFF101010);
        g.enableScissor(x + 1, y + 1, x + w - 1, y + h - 1);

        Minecraft mc = Minecraft.getInstance();
        int rowWidth = w - 4 - SCROLLBAR_W;
        for (int i = 0; i < visible.size(); i++) {
            int rowY = y + 2 + i * ROW_HEIGHT - scroll;
            // Rows lying completely above or below the widget are skipped; partly visible rows are
            // drawn and cut off by the scissor.
            if (rowY + ROW_HEIGHT < y || rowY > y + h) {
                continue;
            }
            T entry = visible.get(i);
            // Entries must be non-null, because equals is called on the entry and not on the
            // selection.
            boolean isSelected = entry.equals(selected);
            boolean hovered = mouseX >= x && mouseX < x + rowWidth && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT;
            if (isSelected) {
                g.fill(x + 2, rowY, x + rowWidth, rowY + ROW_HEIGHT, 0xFF3A5FCD);
            } else if (hovered) {
                g.fill(x + 2, rowY, x + rowWidth, rowY + ROW_HEIGHT, 0x40FFFFFF);
            }
            Component value = detail.apply(entry);
            int valueWidth = 0;
            if (value != null) {
                valueWidth = mc.font.width(value);
                g.text(mc.font, value, x + rowWidth - valueWidth - 3, rowY + 2, 0xFF9BE08B, false);
            }
            int nameX = x + 5;
            // The name's room ends 5 pixels before the value text starts; with no value the value
            // width stays 0.
            int nameSpace = (x + rowWidth - valueWidth - 8) - nameX;
            String name = label.apply(entry).getString();
            g.text(mc.font, ellipsize(name, nameSpace), nameX, rowY + 2, isSelected ? 0xFFFFFFFF : 0xFFCFCFCF, false);
        }

        g.disableScissor();

        // Example: 20 rows give 244 pixels; in a 100-pixel widget the thumb is max(12, 10000/244)
        // = 40 tall, and at the largest scroll of 144 its top lands at y+59, so it ends at y+99.
        int contentHeight = visible.size() * ROW_HEIGHT + 4;
        if (contentHeight > h) {
            int barX = x + w - SCROLLBAR_W - 1;
            int barH = Math.max(12, h * h / contentHeight);
            int maxScroll = contentHeight - h;
            int barY = y + 1 + (h - barH - 2) * scroll / Math.max(1, maxScroll);
            g.fill(barX, y + 1, barX + SCROLLBAR_W, y + h - 1, 0xFF000000);
            g.fill(barX, barY, barX + SCROLLBAR_W, barY + barH, 0xFF8B8B8B);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        // Undoes the layout offsets: with scroll 0, a click 25 pixels below the top gives
        // (25-2)/12 = 1, the second row. The int cast truncates toward zero, so a click in the
        // 2-pixel padding also gives row 0.
        int index = (int) ((event.y() - getY() - 2 + scroll) / ROW_HEIGHT);
        if (index >= 0 && index < visible.size()) {
            select(visible.get(index));
        }
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        if (!isMouseOver(x, y)) {
            return false;
        }
        // One wheel notch moves two rows (24 pixels); a positive scrollY lowers the offset toward
        // the top.
        scroll -= (int) (scrollY * ROW_HEIGHT * 2);
        clampScroll();
        return true;
    }

    /**
     * Cuts the text by pixel width and appends three dots; returns an empty string when no room is
     * left or even the dots do not fit.
     */
    private static String ellipsize(String text, int available) {
        Font font = Minecraft.getInstance().font;
        if (available <= 0) {
            return "";
        }
        if (font.width(text) <= available) {
            return text;
        }
        String ellipsis = "...";
        int room = available - font.width(ellipsis);
        if (room <= 0) {
            return "";
        }
        return font.plainSubstrByWidth(text, room) + ellipsis;
    }

    /**
     * A list shorter than the widget gives a maximum of 0, which pins the offset at the top.
     */
    private void clampScroll() {
        int contentHeight = visible.size() * ROW_HEIGHT + 4;
        int maxScroll = Math.max(0, contentHeight - getHeight());
        scroll = Math.max(0, Math.min(maxScroll, scroll));
    }
}
