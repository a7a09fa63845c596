/*
 * Reads the colour from a supplier every frame, so the swatch and its hex label follow outside
 * changes. A click builds a new ColorPickerScreen from the colour at that moment.
 */
package journeymap.client.ui.component.popupscreenbutton.colorpicker;

import java.util.function.Supplier;

import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.class_2585;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * A swatch of the current colour, labelled with its hex value; a click opens the colour picker.
 */
public class ColorPickerButton extends PopupButton<ColorPickerScreen.ColorPickerResponse> {
    private final Supplier<Integer> color;

    public ColorPickerButton(int width, int height, Supplier<Integer> color, PopupButtonScreen.OnClose<ColorPickerScreen.ColorPickerResponse> onClose) {
        super(width, height, new class_2585(""), () -> new ColorPickerScreen(color.get()), onClose);
        this.color = color;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Only the low 24 bits are shown, so 0x12AB34 reads #12AB34.
        method_25355(new class_2585(String.format("#%06X", color.get() & 0xFFFFFF)));
        // Alpha is forced opaque by OR-ing in 0xFF000000. This method draws neither Button's
        // background nor any text.
        class_332.method_25294(matrices, field_22760, field_22761, field_22760 + field_22758, field_22761 + field_22759, 0xFF000000 | color.get());
    }
}
