/*
 * Opens the waypoint manager for each test on a fresh "world" client holding a "Caves" group and
 * two waypoints, "Home" in Default and "Mine" in Caves. It drives the manager through labelled
 * presses and through clicks and drags at screen points. It then checks the stores, the rendered
 * rows and the world's waypoints.json. The screen points such as 12 112, 40 112 and 230 48 depend
 * on the manager's rendered layout, so a layout change moves them.
 */
package journeymap.client.ui.waypointmanager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.waypointmanager.waypoint.WaypointEditor;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WaypointManagerTest {
    /**
     * An instance field with a per-test setup gives each test its own directory, so files never
     * carry over between tests.
     */
    @TempDir
    Path gameDir;
    class_310 client;
    WaypointGroupImpl caves;
    ClientWaypointImpl home;
    ClientWaypointImpl mine;

    /**
     * Caves is stored before Mine names it as its group. Key N comes last, so the manager opens
     * listing both waypoints.
     */
    @BeforeEach
    void openManager() {
        client = Main.start(gameDir.toFile(), "world");
        caves = new WaypointGroupImpl("journeymap", "Caves", "caves");
        WaypointGroupStore.getInstance().put(caves, WaypointScope.self());
        home = stored("Home", WaypointGroupStore.DEFAULT.getGuid());
        mine = stored("Mine", caves.getGuid());
        input("key N");
    }

    /**
     * Creates the waypoint at 1, 64, 1 and sets its group before saving, so the stored waypoint
     * carries that group.
     */
    private ClientWaypointImpl stored(String name, String group) {
        var waypoint = (ClientWaypointImpl) WaypointFactory.createWaypoint("journeymap", new class_2338(1, 64, 1), name, class_1937.field_25179, true);
        waypoint.setGroupId(group);
        WaypointStore.getInstance().save(waypoint, true, WaypointScope.self());
        return waypoint;
    }

    private void input(String... lines) {
        for (String line : lines) Main.input(client, line);
    }

    private class_339 widget(String label) {
        return client.renderedWidgets.stream().filter(w -> w.method_25369().getString().equals(label)).findFirst().orElseThrow();
    }

    /**
     * Throws if the world's waypoints.json was never written.
     */
    private String file() throws Exception {
        return Files.readString(gameDir.resolve("journeymap/data/world/waypoints.json"));
    }

    /**
     * Waypoint rows are the StringWidget labels, which are the names shown in list order.
     */
    private List<String> rows() {
        return client.renderedWidgets.stream().filter(w -> w.getClass().getSimpleName().equals("StringWidget")).map(w -> w.method_25369().getString()).toList();
    }

    @Test
    void waypointRowDeletesThroughItsConfirmPopup() throws Exception {
        // The first "Delete waypoint" button belongs to Home, and "Delete" confirms it in the
        // popup. The manager must stay the open screen.
        input("press Delete waypoint", "press Delete");

        assertInstanceOf(WaypointManager.class, client.field_1755);
        assertEquals(List.of("Mine"), rows());
        assertFalse(file().contains("\"Home\""));
    }

    @Test
    void groupRowDeleteCanKeepItsWaypoints() throws Exception {
        // The point 12, 112 is the Caves row's delete control. Confirming removes the group from
        // the store and from the file, and Mine is moved to Default rather than deleted.
        input("click 12 112", "press Delete");

        assertNull(WaypointGroupStore.getInstance().getNullable("caves"));
        assertEquals(WaypointGroupStore.DEFAULT.getGuid(), WaypointStore.getInstance().get(mine.getGuid()).getGroupId());
        assertEquals(List.of("Home", "Mine"), rows());
        assertFalse(file().contains("\"Caves\""));
    }

    @Test
    void togglesArePersisted() throws Exception {
        // The click at 40, 112 toggles the Caves group off. A second Main.start reloads from disk,
        // so both flags must have been written.
        input("press Disable waypoint", "click 40 112");

        assertFalse(WaypointStore.getInstance().get(home.getGuid()).isEnabled());
        assertFalse(caves.isEnabled());
        Main.start(gameDir.toFile(), "world");
        assertFalse(WaypointStore.getInstance().get(home.getGuid()).isEnabled());
        assertFalse(WaypointGroupStore.getInstance().get("caves").isEnabled());
    }

    @Test
    void dropMovesRowsButNotOntoLockedGroupsOrAll() {
        // Mine starts in Caves, so still being in Caves after the first two drops means neither
        // moved it elsewhere. The drop at 60, 48 then moves it to Default.
        input("drag 230 48 60 68", "drag 230 48 60 28");
        assertEquals("caves", WaypointStore.getInstance().get(mine.getGuid()).getGroupId());

        input("drag 230 48 60 48");
        assertEquals(WaypointGroupStore.DEFAULT.getGuid(), WaypointStore.getInstance().get(mine.getGuid()).getGroupId());
    }

    @Test
    void readOnlyScopeDisablesEditAndDelete() {
        // With the state handler set to (false, true, false) and global as the active scope,
        // ESCAPE then N rebuilds the manager. Edit and both delete buttons are then asserted off
        // through field_22763.
        JourneymapClient.getInstance().getStateHandler().set(false, true, false);
        WaypointStore.getInstance().setActiveScope(WaypointScope.global());
        input("key ESCAPE", "key N");

        assertFalse(widget("Edit Waypoint").field_22763);
        assertFalse(widget("Delete waypoint").field_22763);
        assertFalse(widget("Delete group").field_22763);
    }

    @Test
    void actionsDropDownOffersEditAndDeleteOnlyWhenEditable() {
        // With the Actions button in use, an editable waypoint offers five items. The read-only
        // case below drops Edit and Delete, and Find still switches to the Fullscreen screen.
        JourneymapClient.getInstance().getWaypointProperties().useActionsButton.set(true);
        input("key ESCAPE", "key N", "press Actions");
        var offered = client.renderedWidgets.stream().filter(w -> w.getClass().getSimpleName().equals("DropDownItem")).map(w -> w.method_25369().getString()).toList();
        assertEquals(List.of("Edit", "Find", "Teleport", "Disable waypoint", "Delete waypoint"), offered);

        JourneymapClient.getInstance().getStateHandler().set(false, true, false);
        WaypointStore.getInstance().setActiveScope(WaypointScope.global());
        input("key ESCAPE", "key N", "press Actions");
        offered = client.renderedWidgets.stream().filter(w -> w.getClass().getSimpleName().equals("DropDownItem")).map(w -> w.method_25369().getString()).toList();
        assertEquals(List.of("Find", "Teleport", "Disable waypoint"), offered);
        input("press Find");
        assertInstanceOf(Fullscreen.class, client.field_1755);
    }

    @Test
    void doubleClickOnARowOpensTheEditor() {
        // Two clicks on the same row at 230, 28 act as a double click and open the editor.
        input("click 230 28", "click 230 28");
        assertInstanceOf(WaypointEditor.class, client.field_1755);
    }
}
