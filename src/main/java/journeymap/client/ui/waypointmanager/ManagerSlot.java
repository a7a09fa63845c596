/*
 * Base for rows in the manager's lists. Subclasses supply init, repositionElements and a Layout,
 * and this class turns the layout's widgets into the row's children so that input and focus reach
 * them. It also holds row state shared by subclasses: background colours and click tracking.
 * ToolTipMeta carries a tooltip that the screen draws for the row under the mouse.
 */
package journeymap.client.ui.waypointmanager;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.layouts.Layout;
import journeymap.client.ui.option.SlotMetadata;

import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

/**
 * A row of the Waypoint Manager: its widgets, laid out by its layout, are its children.
 */
public abstract class ManagerSlot extends Slot implements Comparable<ManagerSlot> {
    protected Integer background = 0x000000;
    protected Integer backgroundHover = 0x333333;
    protected boolean doubleclick;
    protected long lastClickTime;
    protected int lastClickButton = -1;

    public abstract void init();

    public abstract void repositionElements();

    public abstract Layout getLayout();

    @Override
    public List<? extends class_364> method_25396() {
        // A new list is built from the layout on every call, so widgets added to the layout later
        // are picked up without extra bookkeeping.
        List<class_339> widgets = new ArrayList<>();
        getLayout().visitWidgets(widgets::add);
        return widgets;
    }

    /**
     * Whether a widget of this row has the focus.
     */
    public boolean isFocused() {
        return method_25399() != null;
    }

    /**
     * Draws four one-wide rectangles: top and bottom span the full width, left and right the full
     * height, so each corner is covered twice.
     */
    protected void outline(class_4587 poseStack, int x, int y, int width, int height, int color, float alpha) {
        var ctx = RenderBackends.get().context(poseStack);
        DrawUtil.drawRectangle(ctx, x, y, width, 1, color, alpha);
        DrawUtil.drawRectangle(ctx, x, y + height - 1, width, 1, color, alpha);
        DrawUtil.drawRectangle(ctx, x, y, 1, height, color, alpha);
        DrawUtil.drawRectangle(ctx, x + width - 1, y, 1, height, color, alpha);
    }

    public static class ToolTipMeta extends SlotMetadata<ManagerSlot> {
        private final List<class_5481> tooltip;

        public ToolTipMeta(List<class_5481> tooltip) {
            this.tooltip = tooltip;
        }

        public List<class_5481> getTooltip() {
            return tooltip;
        }
    }
}
