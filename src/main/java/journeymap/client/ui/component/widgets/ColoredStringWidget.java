package journeymap.client.ui.component.widgets;

import net.minecraft.class_2561;
import net.minecraft.class_327;

/**
 * A line of text drawn in its own style's colours.
 */
public class ColoredStringWidget extends StringWidget {
    /**
     * The width is measured from the text with the given font.
     */
    public ColoredStringWidget(class_2561 text, class_327 font) {
        super(text, font);
    }

    /**
     * The width is given by the caller instead of being measured from the text.
     */
    public ColoredStringWidget(class_2561 text, int width, class_327 font) {
        super(text, width, font);
    }
}
