/*
 * Builds a hex text box and OK and Cancel buttons in the popup layout, registers them, and focuses
 * the box with all its text selected. OK parses the text as RGB; shorter input marks the box in
 * error and keeps the screen open.
 */
package journeymap.client.ui.component.popupscreenbutton.colorpicker;

import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_5244;

/**
 * Picks a colour as a hex RGB value; OK answers it, Cancel answers the old colour as cancelled.
 */
public class ColorPickerScreen extends PopupButtonScreen<ColorPickerScreen.ColorPickerResponse> {
    private final int color;
    private TextBox hexBox;

    public ColorPickerScreen(int color) {
        super(new class_2588("jm.waypoint.edit.color.tooltip"));
        this.color = color;
    }

    @Override
    protected void method_25426() {
        // The box starts with the current colour as six uppercase digits, so 0x00FF80 shows
        // 00FF80.
        hexBox = layout.addChild(new TextBox(String.format("%06X", color & 0xFFFFFF), field_22793, 80, 20));
        // The filter lets partial input through, up to six hex digits, so the length is checked
        // again on OK.
        hexBox.method_1890(text -> text.matches("[0-9a-fA-F]{0,6}"));
        LinearLayout buttons = layout.addChild(LinearLayout.horizontal(4));
        buttons.addChild(new Button(40, 20, new class_2585("OK"), b -> ok()));
        buttons.addChild(new Button(60, 20, class_5244.field_24335, b -> setResponseAndClose(new ColorPickerResponse(true, color))));
        // This adds every widget in the layout tree, including the nested button row, to the
        // screen.
        layout.visitWidgets(this::method_25411);
        method_20085(hexBox);
        hexBox.selectAll();
        repositionElements();
    }

    private void ok() {
        if (hexBox.method_1882().length() != 6) {
            hexBox.setErrorState(true);
            return;
        }
        // Six hex digits always fit an int; for example, FF8000 parses to 16744448.
        setResponseAndClose(new ColorPickerResponse(false, Integer.parseInt(hexBox.method_1882(), 16)));
    }

    public record ColorPickerResponse(boolean canceled, int color) {
    }
}
