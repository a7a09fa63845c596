/*
 * Asks the user to confirm deleting a waypoint and answers true when Delete is pressed. The init
 * method builds a centered layout with the bold title text, a checkbox and a row holding a Delete
 * button and a cancel button. Toggling the checkbox clears a flag. On delete, a cleared flag turns
 * off the stored delete-confirmation property before the response is set and the popup closes.
 * onClosed then runs the parent close step and passes the response to the callback registered
 * through setOnClosed.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.MultiLineTextWidget;
import journeymap.common.waypoint.WaypointGroupStore;

import net.minecraft.class_124;
import net.minecraft.class_2588;
import net.minecraft.class_5244;

public class DeleteConfirmWaypointPopup extends PopupButtonScreen<Boolean> {
    /**
     * Starts true and, once a toggle clears it, stays false for the life of this popup.
     */
    private boolean showConfirmation = true;
    protected DeleteConfirmWaypointPopup(Waypoint waypoint) {
        super(new class_2588("jm.waypoint.delete.confirm.title", waypoint.getName()));
    }

    @Override
    protected void method_25426() {
        // The checkbox starts toggled on, and its tooltip names the default waypoint group.
        CheckBox checkbox = new CheckBox(Constants.getString("jm.waypoint.delete_waypoint.confirm.checkbox"), true, button -> disableConfirmation(((CheckBox) button).getToggled()));
        checkbox.setTooltip(Constants.getString("jm.waypoint.delete_waypoint.confirm.checkbox.tooltip", WaypointGroupStore.displayName(WaypointGroupStore.DEFAULT)));

        layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        layout.addChild(new MultiLineTextWidget(field_22785.method_27661().method_27692(class_124.field_1067), field_22793).setMaxWidth(150).setCentered(true));
        layout.addChild(checkbox);

        LinearLayout bottomButtons = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        // Each button is as wide as its measured label text plus 10 pixels and is 20 pixels high.
        bottomButtons.addChild(new Button(field_22793.method_27525(class_5244.field_24338) + 10, 20, new class_2588("jm.common.delete"), b -> delete()));
        // Cancel closes through the parent close step without setting a response here.
        bottomButtons.addChild(new Button(field_22793.method_27525(class_5244.field_24335) + 10, 20, class_5244.field_24335, b -> super.method_25419()));
        layout.addChild(bottomButtons);

        // Hands every widget in the layout to the screen before positioning.
        layout.visitWidgets(this::method_25411);
        repositionElements();
    }

    private void disableConfirmation(Boolean toggled) {
        // Any toggle of the checkbox disables the confirmation; the toggled state is not used
        showConfirmation = false;
    }

    private void delete() {
        if (!showConfirmation) {
            // This is written only when Delete is pressed, so toggling the box and then cancelling
            // leaves the stored setting unchanged.
            JourneymapClient.getInstance().getWaypointProperties().showDeleteConfirmation.set(false);
        }
        setResponseAndClose(true);
    }

    @Override
    public void setOnClosed(OnClose<Boolean> onClose) {
        this.onClose = onClose;
    }

    @Override
    protected void onClosed() {
        super.method_25419();
        // Forwards the stored response to the callback given to setOnClosed.
        onClose.closed(response);
    }
}
