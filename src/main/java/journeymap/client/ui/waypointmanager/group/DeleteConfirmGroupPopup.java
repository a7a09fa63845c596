/*
 * Shows the title, built from the group's display name and wrapped to 150 wide, then a checkbox
 * that starts unticked and a row of Delete and Cancel buttons, all centred. Delete reads the
 * checkbox when pressed, so the answer's second value is its state at that moment; the first value
 * is always true.
 */
package journeymap.client.ui.waypointmanager.group;

import journeymap.api.v2.common.tuple.Tuple2;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.MultiLineTextWidget;
import journeymap.common.waypoint.WaypointGroupStore;

import net.minecraft.class_2588;
import net.minecraft.class_5244;

/**
 * Asks before a group is deleted; Delete answers (true, whether its waypoints go too), Cancel answers nothing.
 */
public class DeleteConfirmGroupPopup extends PopupButtonScreen<Tuple2<Boolean, Boolean>> {
    public DeleteConfirmGroupPopup(WaypointGroup group) {
        super(new class_2588("jm.waypoint.delete_group.confirm.title", WaypointGroupStore.displayName(group)));
    }

    @Override
    protected void method_25426() {
        layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        layout.addChild(new MultiLineTextWidget(field_22785, field_22793).setMaxWidth(150));
        // The checkbox's own handler does nothing; its state is read only when Delete is pressed.
        CheckBox deleteWaypoints = layout.addChild(new CheckBox(Constants.getString("jm.waypoint.delete_group.confirm.checkbox"), false, b -> {}));
        LinearLayout buttons = layout.addChild(LinearLayout.horizontal(4));
        buttons.addChild(new Button(50, 20, new class_2588("jm.common.delete"), b -> setResponseAndClose(new Tuple2<>(true, deleteWaypoints.getToggled()))));
        buttons.addChild(new Button(60, 20, class_5244.field_24335, b -> method_25419()));
        // Every widget of the layout is registered with the screen before repositionElements
        // places them.
        layout.visitWidgets(this::method_25411);
        repositionElements();
    }
}
