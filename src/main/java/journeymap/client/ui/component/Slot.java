/*
 * Base row type that keeps the bounds its pane sets and answers hover tests from them. Subclasses
 * supply metadata, child slots, tooltip, last pressed item, enabled state and column width.
 */
package journeymap.client.ui.component;

import java.util.Collection;
import java.util.List;

import journeymap.client.ui.option.SlotMetadata;

import net.minecraft.class_4265;

/**
 * A row of a {@link ScrollListPane}; the pane tells it its bounds before each frame.
 */
public abstract class Slot extends class_4265.class_4266<Slot> {
    private int rowX;
    private int rowY;
    private int rowWidth;
    private int rowHeight;

    /**
     * Package-private, so ScrollListPane in this package sets it and subclasses elsewhere can't.
     */
    void setRowBounds(int x, int y, int width, int height) {
        this.rowX = x;
        this.rowY = y;
        this.rowWidth = width;
        this.rowHeight = height;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // Half-open: a row at x 10 with width 100 hits from 10 up to but not including 110. Before
        // the first frame every bound is 0, so nothing hits.
        return mouseX >= rowX && mouseX < rowX + rowWidth && mouseY >= rowY && mouseY < rowY + rowHeight;
    }

    public abstract Collection<? extends SlotMetadata> getMetadata();

    public abstract List<? extends Slot> getChildSlots(int listWidth, int columnWidth);

    public abstract SlotMetadata getLastPressed();

    public abstract SlotMetadata getCurrentTooltip();

    public SlotMetadata getCurrentTooltip(int mouseX, int mouseY) {
        // Ignores the mouse position; overriding it lets tooltips vary within the row.
        return getCurrentTooltip();
    }

    public abstract void setEnabled(boolean enabled);

    public abstract int getColumnWidth();

    public abstract boolean contains(SlotMetadata slotMetadata);
}
