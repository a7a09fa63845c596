package journeymap.client.ui.waypointmanager.waypoint;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_310;
import net.minecraft.class_4265;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

/**
 * The scrolling list of dimensions in the waypoint editor. It remembers the tooltip of the row under the mouse and
 * since when, so that the editor shows it after the hover delay.
 */
public class DimensionPanel<S extends DimensionSlot> extends class_4265<DimensionSlot> {
    public List<class_5481> lastTooltip;
    public long lastTooltipTime;
    /**
     * In milliseconds, to match System.currentTimeMillis in lastTooltipTime.
     */
    public final long hoverDelay = 500;
    /**
     * Starts empty so initSlots and repositionSlots work before setSlots is called.
     */
    private List<S> slots = List.of();

    public DimensionPanel(class_310 client, int width, int height, int slotHeight) {
        super(client, width, height, 0, height, slotHeight);
    }

    public void setSlots(List<S> slots) {
        this.slots = slots;
    }

    public void initSlots() {
        method_25339();
        slots.forEach(this::method_25321);
    }

    public List<S> getRootSlots() {
        return slots;
    }

    /**
     * Sets the panel's size and its top-left corner.
     */
    @Override
    public void method_25323(int width, int height, int x, int y) {
        // The superclass gets y and y + height where the constructor passes 0 and height, so x
        // goes to field_19088 afterwards.
        super.method_25323(width, height, y, y + height);
        this.field_19088 = x;
    }

    public void repositionSlots() {
        for (int i = 0; i < slots.size(); i++) {
            // Row i goes i times field_22741 below field_19085, less method_25341() cut to int;
            // e.g. 40 - 30 + 2 * 24 = 58.
            slots.get(i).position(field_19088, field_19085 - (int) method_25341() + i * field_22741, field_22742);
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);
        List<class_5481> tooltip = method_19355(mouseX, mouseY).map(slot -> ((DimensionSlot) slot).getTooltip()).orElse(null);
        // The time restarts only when the hovered tooltip changes, to or from null included, so
        // the delay counts from that change.
        if (!Objects.equals(tooltip, lastTooltip)) {
            lastTooltip = tooltip;
            lastTooltipTime = System.currentTimeMillis();
        }
    }
}
