/*
 * Init rebuilds both lists: group rows from WaypointGroupStore with ALL first, and waypoint rows
 * for selectedGroup. Rows call back into the WaypointSlotActions and GroupSlotActions methods
 * here; those that change a store end with refresh, which runs init again. A left press on a
 * waypoint row is kept in pressed, so drags go to that row, and a release over a group row moves
 * the dragged waypoints there. When the backend is remote, tabs along the top switch the active
 * WaypointScope.
 */
package journeymap.client.ui.waypointmanager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.ScrollListPane;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.waypointmanager.group.EditGroupPopup;
import journeymap.client.ui.waypointmanager.group.GroupSlot;
import journeymap.client.ui.waypointmanager.group.GroupSlotActions;
import journeymap.client.ui.waypointmanager.waypoint.WaypointEditor;
import journeymap.client.ui.waypointmanager.waypoint.WaypointSlot;
import journeymap.client.ui.waypointmanager.waypoint.WaypointSlotActions;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * The Waypoint Manager: group rows on the left, the selected group's waypoint rows on the right. Rows are built
 * from the stores each time the screen opens, comes back from a popup, or an action changes the stores.
 */
public class WaypointManager extends class_437 implements WaypointSlotActions, GroupSlotActions {
    /**
     * Holds GUIDs rather than rows, because rows are replaced on every rebuild. It survives
     * refresh and scope changes; delete drops the GUID.
     */
    private final Set<String> selectedWaypoints = new HashSet<>();
    /**
     * Starts at ALL, and init falls back to ALL when the group is no longer in the store.
     */
    private WaypointGroup selectedGroup = WaypointGroupStore.ALL;
    private ScrollListPane groupList;
    private ScrollListPane waypointList;
    /**
     * The waypoint row under the current left press, cleared on release. While it is set, drag
     * events go to it.
     */
    private WaypointSlot pressed;

    public WaypointManager() {
        super(new class_2588("jm.waypoint.manager.title"));
    }

    @Override
    protected void method_25426() {
        var store = WaypointGroupStore.getInstance();
        // A group deleted since the last init would leave a stale selection, so ALL is chosen
        // instead.
        if (store.getNullable(selectedGroup.getGuid()) == null) {
            selectedGroup = WaypointGroupStore.ALL;
        }
        List<GroupSlot> groupSlots = new ArrayList<>();
        // ALL is put first and filtered out of the store's list by GUID, so it appears exactly
        // once, at the top.
        List<WaypointGroup> groups = new ArrayList<>(List.of(WaypointGroupStore.ALL));
        store.getAll().stream().filter(g -> !WaypointGroupStore.ALL.getGuid().equals(g.getGuid())).forEach(groups::add);
        for (WaypointGroup group : groups) {
            var slot = new GroupSlot(group, 130, 20, this);
            slot.init();
            // Matched by GUID, not by object identity.
            slot.setSelected(group.getGuid().equals(selectedGroup.getGuid()));
            groupSlots.add(slot);
        }
        // The group pane is 134 wide from x 4. The waypoint pane starts at 142 and ends at
        // field_22789 - 4. Both start at 24 and leave 52 at the bottom for the button row.
        groupList = method_25429(new ScrollListPane(field_22787, 4, 24, 134, field_22790 - 52, 20));
        groupList.setSlots(groupSlots);
        waypointList = method_25429(new ScrollListPane(field_22787, 142, 24, field_22789 - 146, field_22790 - 52, 20));
        buildWaypointRows();
        // The two 90-wide buttons sit either side of field_22789 / 2 with an 8 gap. The
        // new-waypoint editor gets the group selected at the moment of the press.
        addButton(new Button(90, 20, new class_2588("jm.waypoint.new_title"), b -> new WaypointEditor(false, null, selectedGroup).display()), field_22789 / 2 - 94);
        addButton(new Button(90, 20, new class_2588("jm.common.close"), b -> method_25419()), field_22789 / 2 + 4);
        // One tab per scope type, 64 apart along the top. The active scope's tab is disabled, so
        // it cannot be chosen again.
        if (WaypointHandler.getInstance().getBackend().isRemote()) {
            int x = 4;
            for (var type : WaypointScope.Type.values()) {
                var tab = new Button(60, 16, new class_2588("jm.waypoint.scope." + type), b -> showScope(new WaypointScope(type)));
                tab.field_22760 = x;
                tab.field_22761 = 4;
                tab.setEnabled(type != scope().type());
                method_25411(tab);
                x += 64;
            }
        }
    }

    private void addButton(Button button, int x) {
        button.field_22760 = x;
        // 24 up from field_22790, so these 20-high buttons leave a 4 gap below.
        button.field_22761 = field_22790 - 24;
        method_25411(button);
    }

    private void buildWaypointRows() {
        // For ALL, every waypoint in WaypointStore is listed. Any other group lists its own
        // waypoints from the group store, cast to ClientWaypointImpl.
        var waypoints = WaypointGroupStore.ALL.getGuid().equals(selectedGroup.getGuid())
                ? WaypointStore.getInstance().getAll()
                : WaypointGroupStore.getInstance().getWaypoints(selectedGroup).stream().map(ClientWaypointImpl.class::cast).toList();
        List<WaypointSlot> slots = new ArrayList<>();
        for (ClientWaypointImpl waypoint : waypoints) {
            var slot = new WaypointSlot(waypoint, this);
            slot.init();
            // Restores ticks from selectedWaypoints, so a rebuild keeps the selection.
            if (selectedWaypoints.contains(waypoint.getGuid())) slot.setSelected(true);
            slots.add(slot);
        }
        waypointList.setSlots(slots);
    }

    private void refresh() {
        // Running init again at the current size rebuilds every row and button from the stores.
        method_25423(field_22787, field_22789, field_22790);
    }

    private WaypointScope scope() {
        return WaypointStore.getInstance().getActiveScope();
    }

    private static <T> Optional<T> slotAt(ScrollListPane list, Class<T> type, double mouseX, double mouseY) {
        // Keeps the row under the point only if it is of the given type, so a miss or a different
        // row type gives empty.
        return list.method_19355(mouseX, mouseY).filter(type::isInstance).map(type::cast);
    }

    /**
     * The ticked GUIDs, plus the pressed row's GUID if it is not already among them. With A and B
     * ticked and C pressed, A, B and C are dragged; pressing A drags just A and B.
     */
    private List<String> draggedWaypoints() {
        List<String> guids = new ArrayList<>(selectedWaypoints);
        if (!guids.contains(pressed.getWaypoint().getGuid())) guids.add(pressed.getWaypoint().getGuid());
        return guids;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only a left press on a waypoint row is remembered; any other press clears it. It is set
        // before super so the row's own handling sees the same press.
        pressed = button == 0 ? slotAt(waypointList, WaypointSlot.class, mouseX, mouseY).orElse(null) : null;
        boolean handled = super.method_25402(mouseX, mouseY, button);
        Optional<GroupSlot> groupSlot = slotAt(groupList, GroupSlot.class, mouseX, mouseY);
        // The group selection changes only on a left click the row does not mark as a double
        // click, and only while field_22787.field_1755 is still this screen.
        if (button == 0 && groupSlot.isPresent() && !groupSlot.get().doubleclick && field_22787.field_1755 == this) {
            selectedGroup = groupSlot.get().getGroup();
            // Every group row is cast to GroupSlot, and only the clicked row is left selected.
            groupList.method_25396().forEach(slot -> ((GroupSlot) slot).setSelected(slot == groupSlot.get()));
            buildWaypointRows();
        }
        return handled;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // While a row is pressed, drags go only to that row and not to the panes.
        return pressed != null ? pressed.method_25403(mouseX, mouseY, button, deltaX, deltaY) : super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // A release counts as a drop only when the pressed row answers method_25397. The dragged
        // waypoints then move into the group under the mouse, if any, in the active scope, and the
        // screen is rebuilt whether or not anything moved.
        if (pressed != null && pressed.method_25397()) {
            var target = slotAt(groupList, GroupSlot.class, mouseX, mouseY);
            target.ifPresent(slot -> draggedWaypoints().forEach(guid -> WaypointGroupStore.getInstance().transferWaypoint(slot.getGroup(), guid, scope())));
            pressed.method_25406(mouseX, mouseY, button);
            pressed = null;
            refresh();
            return true;
        }
        // Any other release clears the press before the usual handling.
        pressed = null;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        groupList.method_25394(matrices, mouseX, mouseY, delta);
        waypointList.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        // While dragging, the row's ghost is drawn, and the group under the mouse shows whether
        // every dragged waypoint can move there. Tooltips are skipped until the drop.
        if (pressed != null && pressed.method_25397()) {
            pressed.renderGhost(matrices, mouseX, mouseY, delta);
            slotAt(groupList, GroupSlot.class, mouseX, mouseY).ifPresent(slot -> slot.renderTransferStatus(matrices,
                    draggedWaypoints().stream().allMatch(guid -> WaypointGroupStore.getInstance().canTransferWaypoint(slot.getGroup(), WaypointStore.getInstance().get(guid)))));
            return;
        }
        // Only a getCurrentTooltip answer that is a ToolTipMeta draws a tooltip; other metadata
        // draws nothing.
        for (ScrollListPane list : List.of(groupList, waypointList)) {
            slotAt(list, Slot.class, mouseX, mouseY).map(slot -> slot.getCurrentTooltip(mouseX, mouseY))
                    .filter(ManagerSlot.ToolTipMeta.class::isInstance)
                    .ifPresent(meta -> method_25417(matrices, ((ManagerSlot.ToolTipMeta) meta).getTooltip(), mouseX, mouseY));
        }
    }

    @Override
    public boolean isReadOnlyScope() {
        // Pending is always read-only, global is read-only unless the player is a server admin,
        // and every other scope type is writable.
        var type = scope().type();
        return type == WaypointScope.Type.PENDING || (type == WaypointScope.Type.GLOBAL && !JourneymapClient.getInstance().getStateHandler().isServerAdmin());
    }

    @Override
    public boolean isPendingScope() {
        return scope().type() == WaypointScope.Type.PENDING;
    }

    @Override
    public boolean isGlobalScope() {
        return scope().type() == WaypointScope.Type.GLOBAL;
    }

    @Override
    public boolean isTeleportPermitted() {
        return JourneymapClient.getInstance().getStateHandler().isTeleportAllowed();
    }

    @Override
    public boolean isShareEnabled() {
        return WaypointHandler.getInstance().getBackend().isRemote();
    }

    @Override
    public void toggleEnabled(ClientWaypointImpl waypoint) {
        waypoint.setEnabled(!waypoint.isEnabled());
        // Saved in the active scope, then rebuilt so the row shows the new state.
        WaypointStore.getInstance().save(waypoint, false, scope());
        refresh();
    }

    @Override
    public void edit(ClientWaypointImpl waypoint) {
        new WaypointEditor(waypoint).display();
    }

    @Override
    public void delete(ClientWaypointImpl waypoint) {
        WaypointStore.getInstance().remove(waypoint, true, scope());
        // Also dropped from the selection, so a later drag does not carry the deleted waypoint.
        selectedWaypoints.remove(waypoint.getGuid());
        refresh();
    }

    @Override
    public void showOnMap(ClientWaypointImpl waypoint) {
        field_22787.method_1507(new Fullscreen(waypoint.getBlockPos()));
    }

    @Override
    public void teleport(ClientWaypointImpl waypoint) {
        field_22787.field_1724.method_3142("/tp @s " + waypoint.getRawX() + " " + waypoint.getY() + " " + waypoint.getRawZ());
    }

    @Override
    public void share(ClientWaypointImpl waypoint) {
        WaypointHandler.getInstance().getBackend().shareWaypoint(waypoint);
    }

    @Override
    public void setSelected(ClientWaypointImpl waypoint, boolean selected) {
        if (selected) selectedWaypoints.add(waypoint.getGuid());
        else selectedWaypoints.remove(waypoint.getGuid());
    }

    /**
     * An accepted waypoint is saved as the player's own; either way it leaves the pending scope.
     */
    @Override
    public void onPendingAction(List<String> waypointGuids, boolean accept) {
        // Accepting clears the pending source and assigns DEFAULT before the backend saves the
        // waypoint to the player's own scope. Removal from the active scope runs in both cases,
        // and a single refresh follows the whole list.
        for (String guid : waypointGuids) {
            var waypoint = WaypointStore.getInstance().get(guid);
            if (accept) {
                waypoint.setPendingFrom(null);
                waypoint.setGroupId(WaypointGroupStore.DEFAULT.getGuid());
                WaypointHandler.getInstance().getBackend().saveWaypoint(WaypointScope.self(), waypoint, true);
            }
            WaypointStore.getInstance().remove(waypoint, true, scope());
        }
        refresh();
    }

    private void showScope(WaypointScope scope) {
        // The store's scope is switched before the backend loads it, and the group selection is
        // reset to ALL before the rebuild.
        WaypointStore.getInstance().setActiveScope(scope);
        WaypointHandler.getInstance().getBackend().loadScope(scope);
        selectedGroup = WaypointGroupStore.ALL;
        refresh();
    }

    @Override
    public void toggleEnabled(WaypointGroup group) {
        ((WaypointGroupImpl) group).setEnabled(!group.isEnabled());
        // Flipped through WaypointGroupImpl, then put back into the active scope and rebuilt.
        WaypointGroupStore.getInstance().put(group, scope());
        refresh();
    }

    @Override
    public void edit(WaypointGroup group) {
        new EditGroupPopup(new class_2588("jm.waypoint.group.edit.label"), group).display();
    }

    @Override
    public void delete(WaypointGroup group, Boolean deleteWaypoints) {
        // The delete-waypoints choice is passed on to the group store with the active scope.
        WaypointGroupStore.getInstance().remove(group, deleteWaypoints, scope());
        refresh();
    }
}
