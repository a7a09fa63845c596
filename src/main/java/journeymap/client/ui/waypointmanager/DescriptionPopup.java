/*
 * Fills a text box with the given description, or with empty text when it is null, above a row of
 * Save and Cancel buttons. It then registers every layout widget with the screen, focuses the box
 * and lays the whole set out.
 */
package journeymap.client.ui.waypointmanager;

import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.class_2588;
import net.minecraft.class_5244;

/**
 * Edits a description: Save answers the text, Cancel answers nothing.
 */
public class DescriptionPopup extends PopupButtonScreen<String> {
    private final String description;

    public DescriptionPopup(String description) {
        super(new class_2588("jm.waypoint.description.button"));
        this.description = description;
    }

    @Override
    protected void method_25426() {
        TextBox text = layout.addChild(new TextBox(description == null ? "" : description, field_22793, 200, 20));
        LinearLayout buttons = layout.addChild(LinearLayout.horizontal(4));
        // The box is read at press time, so the answer is whatever was typed, which may be empty.
        buttons.addChild(new Button(50, 20, new class_2588("jm.waypoint.save"), b -> setResponseAndClose(text.method_1882())));
        buttons.addChild(new Button(60, 20, class_5244.field_24335, b -> method_25419()));
        layout.visitWidgets(this::method_25411);
        method_20085(text);
        // Runs after every child is added, so the layout places the complete set.
        repositionElements();
    }
}
