/*
 * display records the current screen as parent and switches to this popup. method_25419 switches
 * back to that parent, and onClosed does the same and then hands response to the OnClose listener
 * if one is set. The first method_25423 runs the host's normal setup; later calls only store the
 * new size and recentre the layout. Drawing dims the screen, draws a panel around the layout and
 * the widgets, and then shows the tooltip of any Button for which method_25367 is true.
 */
package journeymap.client.ui.component.popupscreenbutton;

import java.util.List;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.dropdown.DropDownButton;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.LinearLayout;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * A popup over the screen it was opened from. Closing goes back to that screen, which keeps its widgets and is only
 * repositioned; {@link #setResponseAndClose} also hands the answer to the {@link OnClose} listener.
 */
public class PopupButtonScreen<T> extends class_437 {
    /**
     * Subclasses add their widgets here. Its position and size drive both the centring and the
     * panel drawn behind it.
     */
    protected LinearLayout layout = LinearLayout.vertical(6);
    /**
     * This stays null unless setResponseAndClose sets it, so calling onClosed directly hands null
     * to the listener.
     */
    protected T response;
    protected OnClose<T> onClose;
    private class_437 parent;
    private boolean initialized;

    protected PopupButtonScreen(class_2561 title) {
        super(title);
    }

    public void display() {
        // This is taken before method_1507 switches to this screen; method_25419 later switches
        // back to it.
        this.parent = class_310.method_1551().field_1755;
        class_310.method_1551().method_1507(this);
    }

    @Override
    public void method_25423(class_310 client, int width, int height) {
        // Later calls skip super, so the setup it performs, including building the subclass's
        // widgets, happens only once. After that, only the size and positions update.
        if (initialized) {
            this.field_22789 = width;
            this.field_22790 = height;
            repositionElements();
            return;
        }
        initialized = true;
        super.method_25423(client, width, height);
    }

    protected void repositionElements() {
        layout.arrangeElements();
        // Centring needs the arranged size, so arrangeElements comes first. For example, a 100x60
        // layout on a 400x300 screen lands at 150,120.
        FrameLayout.centerInRectangle(layout, 0, 0, field_22789, field_22790);
    }

    public void setOnClosed(OnClose<T> onClose) {
        this.onClose = onClose;
    }

    protected void setResponseAndClose(T response) {
        this.response = response;
        onClosed();
    }

    protected void onClosed() {
        // This returns to the parent first, then notifies the listener with the stored response.
        method_25419();
        if (onClose != null) {
            onClose.closed(response);
        }
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_4587 poseStack, int mouseX, int mouseY, float partialTicks) {
        renderPopupScreenBackground(poseStack, mouseX, mouseY, partialTicks);
        renderPopupScreen(poseStack, mouseX, mouseY, partialTicks);
        // The loop runs over a copy of field_22791, so it is unaffected if that list changes while
        // tooltips draw.
        for (class_339 widget : List.copyOf(field_22791)) {
            // Only Buttons that have a tooltip show one; other widget types are skipped.
            if (widget.method_25367() && widget instanceof Button button && button.getWrappedTooltip() != null) {
                method_25417(poseStack, button.getWrappedTooltip(), mouseX, mouseY);
            }
        }
    }

    public void renderPopupScreenBackground(class_4587 poseStack, int mouseX, int mouseY, float partialTick) {
        drawDimBackground(poseStack);
        // The panel reaches 10 past the layout on every side, so its size is the layout's size
        // plus 20.
        drawPopupPanel(poseStack, layout.getX() - 10, layout.getY() - 10, layout.method_25368() + 20, layout.method_25364() + 20);
    }

    protected void renderPopupScreen(class_4587 poseStack, int mouseX, int mouseY, float partialTicks) {
        super.method_25394(poseStack, mouseX, mouseY, partialTicks);
    }

    protected void drawDimBackground(class_4587 poseStack) {
        // This covers the whole screen in black with alpha 0x80 before anything else is drawn.
        class_332.method_25294(poseStack, 0, 0, field_22789, field_22790, 0x80000000);
    }

    protected void drawPopupPanel(class_4587 poseStack, int x, int y, int width, int height) {
        DrawUtil.drawRectangle(RenderBackends.get().context(poseStack), x, y, width, height, 0x222222, 1f);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // An open drop-down lies over the widgets below it, so it takes the click first.
        for (class_364 child : field_22786) {
            // Only the first open drop-down gets the click, and its result is returned even when
            // it is false. Other widgets therefore get no click while a list is open.
            if (child instanceof DropDownButton dropDown && dropDown.isOpen()) {
                return dropDown.method_25402(mouseX, mouseY, button);
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    public interface OnClose<T> {
        void closed(T response);
    }
}
