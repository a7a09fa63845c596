/*
 * Extends the host button class with a tooltip of plain text lines and a choice between two filled
 * backgrounds or none. It also has setters for its enabled state and height. LayoutElement's
 * default methods let layouts read and move it.
 */
package journeymap.client.ui.component.buttons;

import java.util.Arrays;
import java.util.List;

import journeymap.client.ui.component.layouts.LayoutElement;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

/**
 * JourneyMap's button: a host button with a tooltip and a background style. A height of 0 means the usual 20.
 */
public class Button extends class_4185 implements LayoutElement {
    /**
     * This stays null until setTooltip is called. getWrappedTooltip then returns null, which
     * PopupButtonScreen checks before drawing a tooltip.
     */
    private String[] tooltip;
    private boolean defaultStyle = true;
    private boolean drawBackground = true;

    public Button(int width, int height, class_2561 label, class_4241 onPress) {
        super(0, 0, width, height == 0 ? 20 : height, label, onPress);
    }

    public void setTooltip(String... lines) {
        this.tooltip = lines;
    }

    public List<class_5481> getWrappedTooltip() {
        // Each string becomes one line of the result, styled with class_2583.field_24360; nothing
        // here splits a string by width.
        return tooltip == null ? null : Arrays.stream(tooltip).map(line -> class_5481.method_30747(line, class_2583.field_24360)).toList();
    }

    public void setEnabled(boolean enabled) {
        this.field_22763 = enabled;
    }

    public void setDefaultStyle(boolean defaultStyle) {
        this.defaultStyle = defaultStyle;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public void setHeight(int height) {
        this.field_22759 = height;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (drawBackground) {
            // The default style uses opaque grey, lighter (0xFF666666) when field_22762 is set and
            // darker (0xFF444444) otherwise. The other style is black with alpha 0x80.
            int color = defaultStyle ? (field_22762 ? 0xFF666666 : 0xFF444444) : 0x80000000;
            // This fills the whole button rectangle, and that is all this method draws; no label
            // text is drawn here.
            class_332.method_25294(matrices, field_22760, field_22761, field_22760 + field_22758, field_22761 + field_22759, color);
        }
    }
}
