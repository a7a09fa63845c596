/*
 * A popup that shows seven visibility flags as checkboxes, seeded from a Response. Save builds a
 * new Response that takes the seven flags from the boxes and copies everything else from the given
 * settings. The other button closes without a response.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import journeymap.client.Constants;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_5244;

/**
 * Where and how a waypoint shows: Save answers the ticked settings, Cancel answers nothing.
 */
public class WaypointSettingsScreen extends PopupButtonScreen<WaypointSettingsScreen.Response> {
    /**
     * The starting values. Colours, icon texture and the override flags pass through unchanged
     * into the saved response.
     */
    private final Response settings;

    public WaypointSettingsScreen(boolean forGroup, Response settings) {
        super(new class_2588("jm.waypoint.settings.button"));
        this.settings = settings;
    }

    @Override
    protected void method_25426() {
        // The order here fixes two things: the label key index (jm.waypoint.settings.0 to .6) and
        // the box index that Save reads back. For example, index 3 is showBeacon, so its label key
        // is "jm.waypoint.settings.3" and it returns through boxes[3].
        boolean[] values = {settings.showOnMap(), settings.showInWorld(), settings.showLabel(), settings.showBeacon(), settings.showIcon(), settings.showDeviation(), settings.showOnLocatorBar()};
        CheckBox[] boxes = new CheckBox[values.length];
        for (int i = 0; i < values.length; i++) {
            boxes[i] = layout.addChild(new CheckBox(Constants.getString("jm.waypoint.settings." + i), values[i], b -> {}));
        }
        LinearLayout buttons = layout.addChild(LinearLayout.horizontal(4));
        // The boxes are read in the same order as the values array, so boxes[0] becomes showOnMap
        // and boxes[6] becomes showOnLocatorBar.
        buttons.addChild(new Button(50, 20, new class_2588("jm.waypoint.save"), b -> setResponseAndClose(new Response(settings.iconColor(), settings.beaconColor(), settings.labelColor(), settings.iconTexture(),
                boxes[0].getToggled(), boxes[1].getToggled(), boxes[2].getToggled(), boxes[3].getToggled(), boxes[4].getToggled(), boxes[5].getToggled(), boxes[6].getToggled(),
                settings.overrideIconImage(), settings.overrideIconColor(), settings.overrideBeaconColor(), settings.overrideLabelColor(), settings.overrideSettings()))));
        // Closes without a response.
        buttons.addChild(new Button(60, 20, class_5244.field_24335, b -> method_25419()));
        layout.visitWidgets(this::method_25411);
        repositionElements();
    }

    public record Response(Integer iconColor, Integer beaconColor, Integer labelColor, class_2960 iconTexture,
                           boolean showOnMap, boolean showInWorld, boolean showLabel, boolean showBeacon, boolean showIcon,
                           boolean showDeviation, boolean showOnLocatorBar, boolean overrideIconImage, boolean overrideIconColor,
                           boolean overrideBeaconColor, boolean overrideLabelColor, boolean overrideSettings) {
    }
}
