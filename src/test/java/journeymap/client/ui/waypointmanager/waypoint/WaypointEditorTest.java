/*
 * Exercises the waypoint editor on a fresh "world" client per test: creating with key B, editing
 * stored waypoints, refusing bad input, y following the column, the group drop-down, delete
 * confirmation and hidden coordinates. The helpers find the editor's TextBox children in child
 * order, where index 0 is the name and indices 1, 2 and 3 hold x, y and z in the separate-field
 * layout. The helpers retype a box by focusing it, backspacing it empty and typing. Results are
 * read back from WaypointStore and from the json files under the temp game directory.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.dropdown.DropDownButton;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WaypointEditorTest {
    @TempDir
    Path gameDir;
    class_310 client;

    @BeforeEach
    void joinWorld() {
        client = Main.start(gameDir.toFile(), "world");
    }

    private void input(String... lines) {
        for (String line : lines) Main.input(client, line);
    }

    /**
     * Keeps child order from method_25396, which the tests rely on for indices.
     */
    private List<TextBox> textBoxes() {
        return client.field_1755.method_25396().stream().filter(TextBox.class::isInstance).map(TextBox.class::cast).toList();
    }

    /**
     * Clicks one pixel inside the box's field_22760, field_22761 corner to focus it, then
     * backspaces until method_1882 is empty before typing.
     */
    private void retype(TextBox box, String text) {
        input("click " + (box.field_22760 + 1) + " " + (box.field_22761 + 1));
        while (!box.method_1882().isEmpty()) input("key BACKSPACE");
        input("type " + text);
    }

    /**
     * Every stored waypoint sits at 3, 70, 4, the position the hidden-coordinates test expects to
     * survive.
     */
    private ClientWaypointImpl stored(String name, String groupGuid) {
        var waypoint = (ClientWaypointImpl) WaypointFactory.createWaypoint("journeymap", new class_2338(3, 70, 4), name, class_1937.field_25179, true);
        waypoint.setGroupId(groupGuid);
        WaypointStore.getInstance().save(waypoint, true, WaypointScope.self());
        return waypoint;
    }

    /**
     * The "screen" input lets the client render the shown editor, so its widgets exist before
     * tests read them.
     */
    private void edit(ClientWaypointImpl waypoint) {
        new WaypointEditor(waypoint).display();
        Main.input(client, "screen");
    }

    @Test
    void hotkeyCreatesAWaypointAtThePlayer() throws Exception {
        // After tp, key B opens an editor at the player's position, and "Home" is typed into the
        // focused name box.
        input("tp 10 65 -20", "key B", "type Home", "press Save");

        // A null screen means Save closed the editor.
        assertNull(client.field_1755);
        var waypoint = WaypointStore.getInstance().getAll().iterator().next();
        assertEquals("Home", waypoint.getName());
        assertEquals(new class_2338(10, 65, -20), waypoint.getBlockPos());
        assertEquals(WaypointGroupStore.DEFAULT.getGuid(), waypoint.getGroupId());
        assertTrue(Files.readString(gameDir.resolve("journeymap/data/world/waypoints.json")).contains("\"Home\""));
    }

    @Test
    void savedEditKeepsTheGuid() {
        var waypoint = stored("Old", WaypointGroupStore.DEFAULT.getGuid());
        edit(waypoint);
        // The name becomes New and x becomes -7, Enabled is toggled off, and ENTER saves. One
        // stored waypoint under the old guid shows the edit updated it and added nothing.
        retype(textBoxes().get(0), "New");
        retype(textBoxes().get(1), "-7");
        input("press Enabled: On", "key ENTER");

        assertEquals(1, WaypointStore.getInstance().getAll().size());
        var saved = WaypointStore.getInstance().get(waypoint.getGuid());
        assertEquals("New", saved.getName());
        assertEquals(-7, saved.getRawX());
        assertFalse(saved.isEnabled());
    }

    @Test
    void editorGivenAWaypointAndAGroupEditsThatWaypoint() {
        var waypoint = stored("Old", WaypointGroupStore.DEFAULT.getGuid());
        // Given a waypoint plus TEMP, the editor saves that same waypoint into TEMP rather than
        // adding a new one.
        new WaypointEditor(false, waypoint, WaypointGroupStore.TEMP).display();
        input("press Save");

        assertEquals(1, WaypointStore.getInstance().getAll().size());
        assertEquals(WaypointGroupStore.TEMP.getGuid(), WaypointStore.getInstance().get(waypoint.getGuid()).getGroupId());
    }

    @Test
    void saveRefusesAnEmptyNameOrUnreadableCoordinates() {
        // An empty name keeps the editor open, and so does an empty x. Nothing is saved in either
        // case.
        input("key B");
        retype(textBoxes().get(0), "");
        input("press Save");
        assertInstanceOf(WaypointEditor.class, client.field_1755);
        retype(textBoxes().get(0), "Named");
        retype(textBoxes().get(1), "");
        input("press Save");
        assertInstanceOf(WaypointEditor.class, client.field_1755);

        // In the single-field layout, box 1 holds all three coordinates. "12, x, 5" cannot be
        // read, so the box turns 0xFF5555 and the store stays empty after all three attempts.
        JourneymapClient.getInstance().getWaypointProperties().coordinatesFormat.set(CoordinatesLayout.SINGLE_FIELD);
        input("key ESCAPE", "key B");
        TextBox single = textBoxes().get(1);
        retype(single, "12, x, 5");
        input("press Save");

        assertInstanceOf(WaypointEditor.class, client.field_1755);
        assertEquals(0xFF5555, single.getEditableColor());
        assertTrue(WaypointStore.getInstance().getAll().isEmpty());
    }

    @Test
    void ySyncFollowsTheColumnUntilYIsTyped() {
        // The block placed at 5, 80, 5 makes y read 81 once x and z both name that column. Once y
        // is typed as 90, a later x change leaves it alone.
        input("place 5 80 5", "key B");
        retype(textBoxes().get(1), "5");
        retype(textBoxes().get(3), "5");
        assertEquals("81", textBoxes().get(2).method_1882());

        retype(textBoxes().get(2), "90");
        retype(textBoxes().get(1), "6");
        assertEquals("90", textBoxes().get(2).method_1882());
    }

    @Test
    void groupDropDownOffersNeitherDeathNorAllAndKeepsALockedGroupAlone() {
        // Pressing the current group label opens the list, which offers Default and Temp but
        // neither Death nor All. Pressing Default again closes it.
        input("key B", "press Default");
        var offered = client.renderedWidgets.stream().filter(w -> w.getClass().getSimpleName().equals("DropDownItem")).map(w -> w.method_25369().getString()).toList();
        assertEquals(List.of("Default", "Temp"), offered);
        input("press Default", "screen");
        assertTrue(client.renderedWidgets.stream().noneMatch(w -> w.getClass().getSimpleName().equals("DropDownItem")));

        input("key ESCAPE", "key ESCAPE");
        // A waypoint in the locked Death group keeps Death selected, and its open list shows one
        // item.
        edit(stored("Died here", WaypointGroupStore.DEATH.getGuid()));
        input("press Death");
        var dropDown = (DropDownButton) client.field_1755.method_25396().stream().filter(DropDownButton.class::isInstance).findFirst().orElseThrow();
        assertEquals("Death", dropDown.getSelected().method_25369().getString());
        assertEquals(1, client.renderedWidgets.stream().filter(w -> w.getClass().getSimpleName().equals("DropDownItem")).count());
    }

    @Test
    void deleteAsksFirstAndCanStopAsking() throws Exception {
        var waypoint = stored("Doomed", WaypointGroupStore.DEFAULT.getGuid());
        edit(waypoint);
        // Cancel keeps the editor and the waypoint. Unchecking the keep-asking box before
        // confirming closes the editor, deletes the waypoint and writes showDeleteConfirmation
        // false to waypoint.json.
        input("press Delete", "press Cancel");
        assertInstanceOf(WaypointEditor.class, client.field_1755);
        assertTrue(WaypointStore.getInstance().get(waypoint.getGuid()) != null);

        input("press Delete", "press [x] Keep asking before deleting", "press Delete");

        assertNull(client.field_1755);
        assertNull(WaypointStore.getInstance().get(waypoint.getGuid()));
        assertTrue(Files.readString(gameDir.resolve("journeymap/config/waypoint.json")).contains("\"showDeleteConfirmation\": false"));
    }

    @Test
    void hiddenCoordinatesAreBlankAndKeepThePosition() {
        // The third flag is the one JourneyMapServer.join passes as hideCoordinates. With it on,
        // every box after the name is blank, yet saving a rename keeps 3, 70, 4.
        JourneymapClient.getInstance().getStateHandler().set(false, false, true);
        var waypoint = stored("Secret", WaypointGroupStore.DEFAULT.getGuid());
        edit(waypoint);
        assertTrue(textBoxes().stream().skip(1).allMatch(box -> box.method_1882().isEmpty()));
        retype(textBoxes().get(0), "Renamed");
        input("press Save");

        var saved = WaypointStore.getInstance().get(waypoint.getGuid());
        assertEquals("Renamed", saved.getName());
        assertEquals(new class_2338(3, 70, 4), saved.getBlockPos());
    }
}
