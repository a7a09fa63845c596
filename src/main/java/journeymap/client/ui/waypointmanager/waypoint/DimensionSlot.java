/*
 * A list entry for one dimension id that holds two checkboxes. Each render positions the boxes
 * from the row's current coordinates and then draws them. It returns both boxes as its children so
 * that the list can pass input to them. Callers read the ticked states back through isEnabled and
 * isPrimary.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import java.util.List;

import journeymap.client.Constants;
import journeymap.client.ui.component.buttons.CheckBox;

import net.minecraft.class_2583;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

/**
 * One dimension of the waypoint editor: ticked when the waypoint shows there, and its primary-dimension box.
 */
public class DimensionSlot extends class_4265.class_4266<DimensionSlot> {
    private final String dimId;
    private final CheckBox enabledBox;
    private final CheckBox primaryBox;

    public DimensionSlot(String dimId, String name, boolean enabled, boolean primary) {
        this.dimId = dimId;
        // Both boxes have no-op callbacks. Their state is read only on demand, through getToggled.
        this.enabledBox = new CheckBox(name, enabled, b -> {});
        this.primaryBox = new CheckBox(Constants.getString("jm.waypoint.dimensions.primary"), primary, b -> {});
        // The primary box draws no label. Its name reaches the player only through the tooltip set
        // on the next line.
        this.primaryBox.setDrawText(false);
        this.primaryBox.setTooltip(Constants.getString("jm.waypoint.dimensions.primary"));
    }

    public String getDimId() {
        return dimId;
    }

    public boolean isEnabled() {
        return enabledBox.getToggled();
    }

    public boolean isPrimary() {
        return primaryBox.getToggled();
    }

    public void setPrimary(boolean primary) {
        primaryBox.setToggled(primary);
    }

    /**
     * The tooltip is the raw dimension id as one unstyled line. DimensionPanel compares these
     * lists to detect when the hovered row changes.
     */
    List<class_5481> getTooltip() {
        return List.of(class_5481.method_30747(dimId, class_2583.field_24360));
    }

    /**
     * The enabled box sits 2 px in from the left, and the primary box is right-aligned 2 px from
     * the right edge. Both are 4 px below the row top. For example, x=10, width=200 and an 11 px
     * box put the primary box at 10+200-11-2=197.
     */
    void position(int x, int y, int width) {
        enabledBox.field_22760 = x + 2;
        enabledBox.field_22761 = y + 4;
        primaryBox.field_22760 = x + width - primaryBox.field_22758 - 2;
        primaryBox.field_22761 = y + 4;
    }

    @Override
    public List<? extends class_364> method_25396() {
        return List.of(enabledBox, primaryBox);
    }

    @Override
    public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        // The row's screen position changes as the list scrolls, so the boxes are moved again
        // before every draw.
        position(x, y, entryWidth);
        enabledBox.method_25394(matrices, mouseX, mouseY, tickDelta);
        primaryBox.method_25394(matrices, mouseX, mouseY, tickDelta);
    }
}
