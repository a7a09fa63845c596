/*
 * Runs the client against an in-memory JourneyMapServer acting as its waypoint backend. The tests
 * check accepting a shared waypoint, refusing global writes from a player who is not admin, which
 * scopes receive the native groups, locked global overlay groups, and moving a waypoint into a
 * global group from the editor. Each test starts a fresh world, and join sets the backend and
 * rights. The after-each leave restores the local backend and full rights, because the handler
 * that holds them is a singleton shared across tests.
 */
package journeymap.server;

import java.nio.file.Path;
import java.util.List;

import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.ui.waypointmanager.waypoint.WaypointEditor;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JourneyMapServerTest {
    @TempDir
    Path gameDir;
    class_310 client;
    /**
     * JUnit makes a new test instance per method, so every test gets an empty server.
     */
    JourneyMapServer server = new JourneyMapServer();
    WaypointGroupStore groups;

    @BeforeEach
    void startLocally() {
        client = Main.start(gameDir.toFile(), "world");
        groups = WaypointGroupStore.getInstance();
    }

    @AfterEach
    void leave() {
        server.leave();
    }

    /**
     * The server first becomes the backend with the chosen rights. Both field_1687 and the
     * player's field_6002 then get a new class_1937 named "server", and a tick runs before sync
     * prunes add-on self groups and loads SELF.
     */
    private void join(boolean admin) {
        server.join(admin, false);
        client.field_1687 = new class_1937(class_1937.field_25179, "server");
        client.field_1724.field_6002 = client.field_1687;
        client.tick();
        server.sync();
    }

    private static ClientWaypointImpl waypoint(String name) {
        return (ClientWaypointImpl) WaypointFactory.createWaypoint("journeymap", new class_2338(5, 70, 5), name, class_1937.field_25179, true);
    }

    /**
     * Loads the scope's copies into the stores, then names everything WaypointStore.getAll holds.
     */
    private List<String> namesIn(WaypointScope scope) {
        server.loadScope(scope);
        return WaypointStore.getInstance().getAll().stream().map(WaypointImpl::getName).toList();
    }

    @Test
    void aSharedWaypointAcceptedBecomesThePlayersOwn() {
        join(false);
        // shareFrom adds alice to the players and places a PENDING copy with pendingFrom set for
        // PLAYER. Accepting into Mine must clear pendingFrom, file it under Default and leave the
        // server's PENDING scope empty.
        server.shareFrom("alice", waypoint("Gift"));
        for (String line : List.of("key N", "press Pending", "press Accept", "press Mine")) Main.input(client, line);

        var gift = WaypointStore.getInstance().getAll().stream().filter(w -> w.getName().equals("Gift")).findFirst().orElseThrow();
        assertNull(gift.getPendingFrom());
        assertEquals(WaypointGroupStore.DEFAULT.getGuid(), gift.getGroupId());
        assertTrue(namesIn(new WaypointScope(WaypointScope.Type.PENDING)).isEmpty());
    }

    @Test
    void aPlayerWhoIsNotAdminCannotWriteGlobal() {
        join(false);
        // As a player who is not admin, both writes to GLOBAL are refused, so the global scope
        // loads with only the All group and no waypoints.
        assertFalse(WaypointStore.getInstance().save(waypoint("Nope"), true, WaypointScope.global()));
        groups.put(new WaypointGroupImpl("journeymap", "Nope", "nope"), WaypointScope.global());

        server.loadScope(WaypointScope.global());
        assertEquals(List.of(WaypointGroupStore.ALL.getGuid()), groups.getAll().stream().map(WaypointGroup::getGuid).toList());
        assertTrue(WaypointStore.getInstance().getAll().isEmpty());
    }

    @Test
    void onlyTheSelfScopeGetsTheNativeGroups() {
        // Without a join, an empty global load leaves one group while an empty self load yields
        // four, the native groups among them.
        groups.loadFromServerScope(List.of(), WaypointScope.global());
        assertEquals(1, groups.getAll().size());
        groups.loadFromServerScope(List.of(), WaypointScope.self());
        assertEquals(4, groups.getAll().size());
    }

    @Test
    void overlayGroupsAreLockedAndNeverSavedBack() {
        join(true);
        // Towns, saved to global by an admin, arrives in SELF as a locked overlay group. After
        // both renames, bulkSave writes Own back but leaves Towns unchanged on the server.
        server.saveGroup(WaypointScope.global(), new WaypointGroupImpl("journeymap", "Towns", "towns"), true);
        server.loadScope(WaypointScope.self());
        var towns = groups.get("towns");
        assertTrue(towns.isLocked() && groups.isGlobalOverlayGroup("towns"));

        var own = new WaypointGroupImpl("journeymap", "Own", "own");
        groups.put(own, WaypointScope.self());
        towns.setName("Renamed");
        own.setName("Mine");
        groups.bulkSave();

        server.loadScope(WaypointScope.global());
        assertEquals("Towns", groups.get("towns").getName());
        server.loadScope(WaypointScope.self());
        assertEquals("Mine", groups.get("own").getName());
    }

    @Test
    void editorMovesAWaypointIntoAGlobalGroupAcrossScopes() {
        join(true);
        server.saveGroup(WaypointScope.global(), new WaypointGroupImpl("journeymap", "Towns", "towns"), true);
        var own = waypoint("Village");
        own.setGroupId(WaypointGroupStore.DEFAULT.getGuid());
        WaypointStore.getInstance().save(own, true, WaypointScope.self());
        server.loadScope(WaypointScope.self());

        new WaypointEditor(WaypointStore.getInstance().get(own.getGuid())).display();
        for (String line : List.of("press Default", "press Towns ...")) Main.input(client, line);
        // Rights drop while the editor is open, so the first Save into global Towns is refused and
        // Village stays in the player's SELF map. As admin, the second Save puts it in global and
        // removes it from SELF.
        server.join(false, false);
        Main.input(client, "press Save");
        assertTrue(server.waypoints(WaypointScope.self(), JourneyMapServer.PLAYER).containsKey(own.getGuid()));
        server.join(true, false);
        Main.input(client, "press Save");

        assertEquals(List.of("Village"), namesIn(WaypointScope.global()));
        assertFalse(server.waypoints(WaypointScope.self(), JourneyMapServer.PLAYER).containsKey(own.getGuid()));
    }
}
