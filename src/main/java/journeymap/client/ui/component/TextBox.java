package journeymap.client.ui.component;

import journeymap.client.ui.component.layouts.LayoutElement;

import net.minecraft.class_2585;
import net.minecraft.class_327;
import net.minecraft.class_342;

/**
 * A text field that may take only whole numbers, must hold a minimum length and can show an error state.
 */
public class TextBox extends class_342 implements LayoutElement {
    private final Runnable onChange;
    /**
     * Defaults to 0, so hasMinLength holds until a minimum is set.
     */
    private int minLength;

    public TextBox(Object text, class_327 font, int width, int height) {
        this(text, font, width, height, false, false);
    }

    public TextBox(Object text, class_327 font, int width, int height, boolean isNumeric, boolean negative) {
        this(text, font, width, height, isNumeric, negative, null);
    }

    public TextBox(Object text, class_327 font, int width, int height, boolean isNumeric, boolean negative, Runnable onChange) {
        super(font, 0, 0, width, height, class_2585.field_24366);
        // Allows up to 256 characters.
        method_1880(256);
        // A null text shows as "null"; this is set before the numeric filter, so the first text is
        // never checked.
        method_1852(String.valueOf(text));
        if (isNumeric) {
            // Empty text passes, and so does a lone "-" when negatives are allowed: "-12" passes,
            // "1-2" does not.
            method_1890(value -> value.matches(negative ? "-?\\d*" : "\\d*"));
        }
        this.onChange = onChange;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return edited(super.method_25400(chr, modifiers));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return edited(super.method_25404(keyCode, scanCode, modifiers));
    }

    /**
     * Tells the listener of an edit the user made; text set by the program is not one.
     */
    private boolean edited(boolean handled) {
        // Only handled key and character input counts; text set by the program never runs
        // onChange.
        if (handled && onChange != null) {
            onChange.run();
        }
        return handled;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public boolean hasMinLength() {
        return method_1882().length() >= minLength;
    }

    public void setErrorState(boolean error) {
        method_1868(error ? 0xFF5555 : 0xE0E0E0);
    }
}
