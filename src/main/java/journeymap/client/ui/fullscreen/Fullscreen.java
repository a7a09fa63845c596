/*
 * Keeps a centre block and a zoom level, and converts between mouse points and blocks using the
 * same scale in both directions: drawnAt places an overlay's point, and blockAt finds the block
 * under the mouse. On init it stacks two zoom buttons in a column right-aligned to field_22789,
 * then posts an event through which add-ons stack more buttons below them. Mouse moves and clicks
 * reach only those overlays that have a listener and whose icon box covers the pointer. Rendering
 * draws labels and hover titles for the overlays of the player's current dimension that are active
 * in the fullscreen context.
 */
package journeymap.client.ui.fullscreen;

import java.awt.geom.Point2D;
import java.util.List;
import java.util.function.Consumer;

import journeymap.api.services.EventBus;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.event.FullscreenDisplayEvent;
import journeymap.api.v2.client.fullscreen.IThemeButton;
import journeymap.api.v2.client.fullscreen.ModPopupMenu;
import journeymap.api.v2.client.fullscreen.ThemeButtonDisplay;
import journeymap.api.v2.client.model.MapImage;
import journeymap.api.v2.client.util.UIState;
import journeymap.api.v2.common.Context;
import journeymap.client.api.ClientAPI;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.widgets.StringWidget;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

/**
 * The fullscreen map, without its map renderer: a centre block and a zoom (2^zoom pixels a block), the add-on
 * buttons, the labels of the overlays shown here, and the mouse over an overlay's block handed to its listener.
 */
public class Fullscreen extends class_437 {
    private final class_2338 center;
    /**
     * Starts at 0 (scale 1), and the zoom buttons hold it between -3 and 5, so one block spans
     * from 1/8 to 32 pixels.
     */
    private int zoom;
    /**
     * Next free vertical position in the button column.
     */
    private int buttonY;

    public Fullscreen() {
        this(class_310.method_1551().field_1724.method_24515());
    }

    public Fullscreen(class_2338 center) {
        super(new class_2588("jm.fullscreen.title"));
        this.center = center;
    }

    @Override
    protected void method_25426() {
        // Reset before any button is added. Without it, a later init would continue the column
        // below the previous stack.
        buttonY = 4;
        addButton(new class_2588("jm.fullscreen.zoom_in"), b -> zoom = Math.min(zoom + 1, 5));
        addButton(new class_2588("jm.fullscreen.zoom_out"), b -> zoom = Math.max(zoom - 1, -3));
        // Posted after the zoom buttons, so add-on buttons land below them in the same column.
        EventBus.post(new FullscreenDisplayEvent.AddonButtonDisplayEvent(new AddonButtons()));
    }

    private void addButton(class_2561 label, class_4185.class_4241 action) {
        addButton(new Button(150, 16, label, action));
    }

    /**
     * Right-aligns the button 4 in from field_22789, then advances buttonY by the button's height
     * plus a 2 gap. For example, a 16-high button placed at 4 moves buttonY to 22.
     */
    private <T extends Button> T addButton(T button) {
        button.field_22760 = field_22789 - button.field_22758 - 4;
        button.field_22761 = buttonY;
        buttonY += button.field_22759 + 2;
        return method_25411(button);
    }

    private double scale() {
        return Math.pow(2, zoom);
    }

    /**
     * Inverse of drawnAt: the offset from half of field_22789 (or field_22790) is divided by the
     * scale and rounded to the nearest block as floor(value + 0.5). At zoom 2 (scale 4), a mouse
     * 10 past the middle gives floor(2.5 + 0.5) = 3 blocks from the centre. The centre's Y is kept
     * as is.
     */
    private class_2338 blockAt(double mouseX, double mouseY) {
        int x = center.method_10263() + (int) Math.floor((mouseX - field_22789 / 2.0) / scale() + 0.5);
        int z = center.method_10260() + (int) Math.floor((mouseY - field_22790 / 2.0) / scale() + 0.5);
        return new class_2338(x, center.method_10264(), z);
    }

    private UIState state() {
        return new UIState(Context.UI.Fullscreen, field_22787.field_1724.field_6002.method_27983(), zoom);
    }

    private List<MarkerOverlay> shownOverlays() {
        var dimension = field_22787.field_1724.field_6002.method_27983();
        return ClientAPI.INSTANCE.getOverlays().stream().filter(o -> o.isActiveIn(Context.UI.Fullscreen) && dimension.equals(o.getDimension())).toList();
    }

    /**
     * Half of field_22789 and field_22790, plus the block's offset from the centre times the
     * scale, rounded. At zoom 1, a block 3 further in x lands 6 past the middle.
     */
    private int[] drawnAt(MarkerOverlay overlay) {
        return new int[]{(int) Math.round(field_22789 / 2.0 + (overlay.getPoint().method_10263() - center.method_10263()) * scale()),
                (int) Math.round(field_22790 / 2.0 + (overlay.getPoint().method_10260() - center.method_10260()) * scale())};
    }

    /**
     * The icon's anchor sits on the drawn point, so the box starts at the point minus the anchor
     * and spans the icon's width and height. Left and top edges count as inside; right and bottom
     * edges do not.
     */
    private static boolean isUnderMouse(MarkerOverlay overlay, int[] at, double mouseX, double mouseY) {
        MapImage icon = overlay.getIcon();
        double left = at[0] - icon.getAnchorX();
        double top = at[1] - icon.getAnchorY();
        return mouseX >= left && mouseX < left + icon.getWidth() && mouseY >= top && mouseY < top + icon.getHeight();
    }

    /**
     * Overlays without a listener are dropped first, so callers may use getOverlayListener() on
     * every result without a null check.
     */
    private List<MarkerOverlay> listenersAt(double mouseX, double mouseY) {
        return shownOverlays().stream().filter(o -> o.getOverlayListener() != null && isUnderMouse(o, drawnAt(o), mouseX, mouseY)).toList();
    }

    @Override
    public void method_16014(double mouseX, double mouseY) {
        listenersAt(mouseX, mouseY).forEach(o -> o.getOverlayListener().onMouseMove(state(), new Point2D.Double(mouseX, mouseY), blockAt(mouseX, mouseY)));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Widgets such as the zoom and add-on buttons get the click first; overlays see only the
        // clicks those did not take.
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        var pos = new Point2D.Double(mouseX, mouseY);
        for (MarkerOverlay overlay : listenersAt(mouseX, mouseY)) {
            // Button 1 opens a popup, with an empty ModPopupMenu, on every overlay under the
            // mouse. Other buttons go to each overlay in turn until one reports the click handled.
            if (button == 1) {
                overlay.getOverlayListener().onOverlayMenuPopup(state(), pos, blockAt(mouseX, mouseY), new ModPopupMenu() {});
            } else if (overlay.getOverlayListener().onMouseClick(state(), pos, blockAt(mouseX, mouseY), button, false)) {
                return true;
            }
        }
        // Reached when no listener took the click: button 1 is still reported as handled, and
        // other buttons are not.
        return button == 1;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (MarkerOverlay overlay : shownOverlays()) {
            int[] at = drawnAt(overlay);
            // A label shows only when it is non-empty and the current zoom has reached the
            // overlay's minimum zoom. A fresh StringWidget is built each frame with its corner on
            // the drawn point.
            if (overlay.getLabel() != null && !overlay.getLabel().isEmpty() && zoom >= overlay.getTextProperties().getMinZoom()) {
                var label = new StringWidget(new class_2585(overlay.getLabel()), field_22793);
                label.field_22760 = at[0];
                label.field_22761 = at[1];
                label.method_25394(matrices, mouseX, mouseY, delta);
            }
            // Uses the same hit box as clicks, so the title appears exactly where a click would
            // reach the overlay.
            if (overlay.getTitle() != null && isUnderMouse(overlay, at, mouseX, mouseY)) {
                method_25417(matrices, List.of(class_5481.method_30747(overlay.getTitle(), class_2583.field_24360)), mouseX, mouseY);
            }
        }
        // Called last, so the widgets are drawn over the labels and titles.
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * Routes add-on buttons into the screen's column. A plain button is a toggle button that
     * starts untoggled, and both kinds go through addButton, so each lands under the last.
     */
    private class AddonButtons implements ThemeButtonDisplay {
        @Override
        public IThemeButton addThemeButton(String label, class_2960 icon, Consumer<IThemeButton> action) {
            return addThemeToggleButton(label, icon, false, action);
        }

        @Override
        public IThemeButton addThemeToggleButton(String label, class_2960 icon, boolean toggled, Consumer<IThemeButton> action) {
            return addButton(new ThemeButton(label, toggled, action));
        }
    }

    /**
     * An add-on's button; a click flips it once and runs its action once.
     */
    private static class ThemeButton extends Button implements IThemeButton {
        private boolean toggled;

        /**
         * The handler flips toggled before running the action, so the action reads the new state.
         * The widget it receives is this button, cast back.
         */
        ThemeButton(String label, boolean toggled, Consumer<IThemeButton> action) {
            super(150, 16, new class_2585(label), b -> {
                ((ThemeButton) b).toggled = !((ThemeButton) b).toggled;
                action.accept((ThemeButton) b);
            });
            this.toggled = toggled;
        }

        @Override
        public boolean getToggled() {
            return toggled;
        }
    }
}
