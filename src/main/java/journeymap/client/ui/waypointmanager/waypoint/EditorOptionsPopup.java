/*
 * A popup with one button per coordinates layout, plus a closing button. Picking a layout writes
 * it to the waypoint properties and closes with true. The closing button ends the popup without
 * setting a response.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_5244;

/**
 * Chooses how the editor lays out coordinates and keeps it in the waypoint options; answers true when one is chosen.
 */
public class EditorOptionsPopup extends PopupButtonScreen<Boolean> {
    public EditorOptionsPopup() {
        super(new class_2588("jm.waypoint.editor.options"));
    }

    @Override
    protected void method_25426() {
        // One button per enum constant, in declaration order.
        for (CoordinatesLayout coordinatesLayout : CoordinatesLayout.values()) {
            addChoice(coordinatesLayout);
        }
        layout.addChild(new Button(60, 20, class_5244.field_24335, b -> method_25419()));
        // Registers each widget placed in the layout with the screen, before repositionElements
        // lays them out.
        layout.visitWidgets(this::method_25411);
        repositionElements();
    }

    private void addChoice(CoordinatesLayout coordinatesLayout) {
        boolean current = JourneymapClient.getInstance().getWaypointProperties().coordinatesFormat.get() == coordinatesLayout;
        // The current layout gets a "> " prefix. The label key is the prefix plus the constant's
        // name, e.g. "jm.waypoint.editor.options.XZY".
        layout.addChild(new Button(100, 20, new class_2585((current ? "> " : "") + Constants.getString("jm.waypoint.editor.options." + coordinatesLayout)), b -> {
            JourneymapClient.getInstance().getWaypointProperties().coordinatesFormat.set(coordinatesLayout);
            setResponseAndClose(true);
        }));
    }
}
