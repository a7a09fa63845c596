/*
 * Keeps its items in a list, opens them with a left click inside its own area, and while open
 * draws them stacked under itself. While open, clicks go to the items first. setSelected closes
 * the list, shows the item's message and calls method_25306. setSelectedId instead picks an item
 * by id without that call.
 */
package journeymap.client.ui.component.dropdown;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.ui.component.buttons.Button;

import net.minecraft.class_2585;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * A button that opens a list of items below it; choosing one shows it as the button's label.
 */
public class DropDownButton extends Button {
    /**
     * The order here is the drawing order of the open list, from top to bottom.
     */
    protected final List<DropDownItem> items = new ArrayList<>();
    private DropDownItem selected;
    private boolean open;
    private boolean solidBackground;

    public DropDownButton(String label, class_4241 onPress) {
        super(6 * label.length() + 20, 14, new class_2585(label), onPress);
    }

    public void setItems(List<? extends DropDownItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // Widens the button to fit the widest item plus 12 and never narrows it; for example, a
        // 50-wide item makes it at least 62 wide.
        items.forEach(item -> method_25358(Math.max(field_22758, item.field_22758 + 12)));
        // Reselects by id so the selection points into the new list. If no new item has that id,
        // selected becomes null and the label stays as it was.
        if (selected != null) setSelectedId(selected.getId().toString());
    }

    public DropDownItem getSelected() {
        return selected;
    }

    public void setSelected(DropDownItem item) {
        this.selected = item;
        this.open = false;
        method_25355(item.method_25369());
        method_25306();
    }

    public void setSelectedId(String id) {
        // Ids are compared through toString, so distinct objects with the same text match. With
        // duplicate ids the first item wins.
        selected = items.stream().filter(item -> item.getId().toString().equals(id)).findFirst().orElse(null);
        if (selected != null) method_25355(selected.method_25369());
    }

    public boolean isOpen() {
        return open;
    }

    public void setRenderSolidBackground(boolean solidBackground) {
        this.solidBackground = solidBackground;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any click closes an open list. An item that takes the click ends handling there, and a
        // left click on the button itself is consumed without reopening it.
        if (open) {
            open = false;
            for (DropDownItem item : items) {
                if (item.method_25402(mouseX, mouseY, button)) return true;
            }
            if (button == 0 && method_25405(mouseX, mouseY)) return true;
        }
        if (button == 0 && method_25405(mouseX, mouseY)) {
            // An empty list never opens, but the click is still consumed.
            open = !items.isEmpty();
            return true;
        }
        return false;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);
        if (!open) return;
        // Items start just under the button, each one below the previous. Their positions are
        // reset every frame, so they follow the button when it moves.
        int y = field_22761 + field_22759;
        for (DropDownItem item : items) {
            item.field_22760 = field_22760;
            item.field_22761 = y;
            // This paints an opaque black band of the item's width behind each item.
            if (solidBackground) class_332.method_25294(matrices, field_22760, y, field_22760 + item.field_22758, y + item.field_22759, 0xFF000000);
            item.method_25394(matrices, mouseX, mouseY, delta);
            y += item.field_22759;
        }
    }
}
