/*
 * Wraps class_4265 so a list can be placed at a chosen x and filled from Slot rows.
 */
package journeymap.client.ui.component;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_4265;
import net.minecraft.class_4587;

/**
 * A scrolling list of slots at a place on the screen. A click on the pane goes to its rows' widgets first.
 */
public class ScrollListPane extends class_4265<Slot> {
    public ScrollListPane(class_310 client, int x, int y, int width, int height, int slotHeight) {
        // The superclass gets y and y + height as its vertical limits but no x, so x is stored
        // into field_19088 afterwards.
        super(client, width, height, y, y + height, slotHeight);
        this.field_19088 = x;
    }

    public void setSlots(List<? extends Slot> slots) {
        method_25339();
        // Each slot is added in list order, after method_25339.
        slots.forEach(this::method_25321);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The first widget returning true ends the search, and later widgets and the superclass
        // don't get the click. Outside method_25405's area the click goes straight to super.
        if (method_25405(mouseX, mouseY) && method_25396().stream().anyMatch(slot -> slot.method_25396().stream().anyMatch(widget -> widget.method_25402(mouseX, mouseY, button)))) {
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < method_25396().size(); i++) {
            // Every row shares the pane's field_19088, field_22742 and field_22741 and takes its y
            // from method_25337(i), so Slot.method_25405 tests this frame's layout.
            method_25396().get(i).setRowBounds(field_19088, method_25337(i), field_22742, field_22741);
        }
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
