/*
 * Sizes a class_339 to its text. The two-argument constructor measures the text with method_27525,
 * the other takes a given width. Both use font.field_2000 as the height and set field_22763 false.
 */
package journeymap.client.ui.component.widgets;

import journeymap.client.ui.component.layouts.LayoutElement;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_339;

/**
 * A line of text in a layout; it takes no clicks.
 */
public class StringWidget extends class_339 implements LayoutElement {
    public StringWidget(class_2561 text, class_327 font) {
        this(text, font.method_27525(text), font);
    }

    public StringWidget(class_2561 text, int width, class_327 font) {
        super(0, 0, width, font.field_2000, text);
        this.field_22763 = false;
    }

    public StringWidget alignLeft() {
        return this;
    }

    public StringWidget alignRight() {
        return this;
    }
}
