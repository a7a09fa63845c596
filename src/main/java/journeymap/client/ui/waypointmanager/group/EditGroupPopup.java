/*
 * Fills a name box, a description box and a colour picker from the given group, or leaves them
 * empty when there is no group, and keeps the picked colour in a field until Save. Save checks the
 * name, writes the fields into the group or into a new one, posts a WaypointGroupEvent and answers
 * with the event returned by the bus.
 */
package journeymap.client.ui.waypointmanager.group;

import java.util.UUID;

import journeymap.api.services.EventBus;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.popupscreenbutton.colorpicker.ColorPickerButton;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_5244;

/**
 * Name, description and colour of a group. A new group is answered as a CREATE event for the caller to store;
 * an edited one is saved here and answered as an UPDATE event.
 */
public class EditGroupPopup extends PopupButtonScreen<WaypointGroupEvent> {
    private final WaypointGroupImpl group;
    /**
     * Null means no colour was chosen. The picker then shows 0xFFFFFF, and save stores null as the
     * colour.
     */
    private Integer color;

    public EditGroupPopup(class_2561 title) {
        this(title, null);
    }

    public EditGroupPopup(class_2561 title, WaypointGroup group) {
        super(title);
        this.group = (WaypointGroupImpl) group;
        this.color = group == null ? null : group.getColor();
    }

    @Override
    protected void method_25426() {
        TextBox name = layout.addChild(new TextBox(group == null ? "" : WaypointGroupStore.displayName(group), field_22793, 160, 20));
        // With a minimum length of 1, an empty name fails the check in save.
        name.setMinLength(1);
        TextBox description = layout.addChild(new TextBox(group == null ? "" : WaypointGroupStore.displayDescription(group), field_22793, 160, 20));
        LinearLayout buttons = layout.addChild(LinearLayout.horizontal(4));
        buttons.addChild(new ColorPickerButton(20, 20, () -> color == null ? 0xFFFFFF : color, response -> {
            // A cancelled pick leaves the colour as it was.
            if (!response.canceled()) color = response.color();
        }));
        buttons.addChild(new Button(50, 20, new class_2588("jm.waypoint.save"), b -> save(name, description)));
        buttons.addChild(new Button(60, 20, class_5244.field_24335, b -> method_25419()));
        layout.visitWidgets(this::method_25411);
        method_20085(name);
        repositionElements();
    }

    private void save(TextBox name, TextBox description) {
        // An empty name marks the box in error and keeps the popup open, so nothing is posted or
        // stored.
        if (!name.hasMinLength()) {
            name.setErrorState(true);
            return;
        }
        // A new group gets a random UUID as its id. The name is set again just below in both
        // cases.
        var edited = group == null ? new WaypointGroupImpl("journeymap", name.method_1882(), UUID.randomUUID().toString()) : group;
        edited.setName(name.method_1882());
        // An empty description is stored as null.
        edited.setDescription(description.method_1882().isEmpty() ? null : description.method_1882());
        edited.setColor(color);
        // The event returned by the bus is the one kept, so a listener's cancel is seen below.
        var event = (WaypointGroupEvent) EventBus.post(new WaypointGroupEvent(edited, group == null ? WaypointGroupEvent.Context.CREATE : WaypointGroupEvent.Context.UPDATE));
        // An existing group is stored in the active scope only when no listener cancelled the
        // event.
        if (group != null && !event.isCancelled()) {
            WaypointGroupStore.getInstance().put(group, WaypointStore.getInstance().getActiveScope());
        }
        // The popup answers with the event whether or not it was cancelled.
        setResponseAndClose(event);
    }
}
