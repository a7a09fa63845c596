package journeymap.common.waypoint;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import journeymap.api.v2.common.event.CommonEventRegistry;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.predefined.AllWaypointsGroup;
import journeymap.common.waypoint.predefined.DeathWaypointGroup;
import journeymap.common.waypoint.predefined.LockedGroup;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WaypointGroupStoreTest {
    private static String cancelTransfersOf;
    private static final List<WaypointGroupEvent> groupEvents = new ArrayList<>();

    static {
        CommonEventRegistry.WAYPOINT_GROUP_TRANSFER_EVENT.subscribe("test", e -> {
            if (e.getWaypoint().getGuid().equals(cancelTransfersOf)) e.cancel();
        });
        CommonEventRegistry.WAYPOINT_GROUP_EVENT.subscribe("test", groupEvents::add);
    }

    @TempDir
    Path gameDir;
    WaypointGroupStore store;

    @BeforeEach
    void joinWorld() {
        Main.start(gameDir.toFile(), "world");
        store = WaypointGroupStore.getInstance();
        // Events from the world start are dropped, so each test counts only its own.
        groupEvents.clear();
    }

    private ClientWaypointImpl waypointIn(WaypointGroup group) {
        var waypoint = (ClientWaypointImpl) WaypointFactory.createWaypoint("journeymap", new class_2338(1, 64, 2), class_1937.field_25179, true);
        waypoint.setGroupId(group.getGuid());
        WaypointStore.getInstance().save(waypoint, true, WaypointScope.self());
        return waypoint;
    }

    private WaypointGroupImpl group(String modId, String guid) {
        var group = new WaypointGroupImpl(modId, "Group " + guid, guid);
        store.put(group, WaypointScope.self());
        return group;
    }

    @Test
    void nativeGroupsArePersistedAndReadBackWithTheirKind() throws Exception {
        // A fresh world has the four native groups in this order.
        assertEquals(List.of("journeymap_all", "journeymap_default", "journeymap_death", "journeymap_temp"),
                store.getAll().stream().map(WaypointGroup::getGuid).toList());
        Path file = gameDir.resolve("journeymap/data/world/waypoints.json");
        String written = Files.readString(file);

        Main.start(gameDir.toFile(), "world");

        // A restart must write the file back unchanged and bring each group back as its own class.
        assertEquals(written, Files.readString(file));
        assertTrue(store.get("journeymap_all") instanceof AllWaypointsGroup);
        assertTrue(store.get("journeymap_death") instanceof DeathWaypointGroup);
        assertTrue(store.get("journeymap_temp") instanceof LockedGroup);
        assertEquals(WaypointGroupImpl.class, store.get("journeymap_default").getClass());
        assertEquals(4, store.getAll().size());
    }

    @Test
    void anUnreadableWorldFileIsKeptBesideTheNewOne() throws Exception {
        Path file = gameDir.resolve("journeymap/data/world/waypoints.json");
        // Truncated JSON must be copied unchanged to waypoints.json.bak at start.
        Files.writeString(file, "{\"waypoints\": [{\"guid\": \"a\"");
        Main.start(gameDir.toFile(), "world");
        assertEquals("{\"waypoints\": [{\"guid\": \"a\"", Files.readString(file.resolveSibling("waypoints.json.bak")));
    }

    @Test
    void canTransferWaypointRules() {
        var waypoint = waypointIn(WaypointGroupStore.DEFAULT);
        var locked = group("journeymap", "locked");
        locked.setLocked(true);

        // No transfer into All, a locked group, Death, or the group it is already in; Temp is
        // allowed though it is locked.
        assertFalse(store.canTransferWaypoint(WaypointGroupStore.ALL, waypoint));
        assertFalse(store.canTransferWaypoint(locked, waypoint));
        assertFalse(store.canTransferWaypoint(WaypointGroupStore.DEATH, waypoint));
        assertFalse(store.canTransferWaypoint(WaypointGroupStore.DEFAULT, waypoint));
        assertTrue(store.canTransferWaypoint(WaypointGroupStore.TEMP, waypoint));
    }

    @Test
    void transferMovesTheWaypointUnlessASubscriberCancels() {
        var target = group("journeymap", "target");
        var moved = waypointIn(WaypointGroupStore.DEFAULT);
        var kept = waypointIn(WaypointGroupStore.DEFAULT);
        cancelTransfersOf = kept.getGuid();

        // The cancelled transfer leaves kept in Default; only moved ends up in target, and it
        // stays there after a restart.
        assertTrue(store.transferWaypoint(target, moved.getGuid(), WaypointScope.self()));
        store.transferWaypoint(target, kept.getGuid(), WaypointScope.self());

        assertEquals(List.of(moved.getGuid()), target.getWaypointIds());
        assertEquals(WaypointGroupStore.DEFAULT.getGuid(), WaypointStore.getInstance().get(kept.getGuid()).getGroupId());
        Main.start(gameDir.toFile(), "world");
        assertEquals("target", WaypointStore.getInstance().get(moved.getGuid()).getGroupId());
    }

    @Test
    void removingAGroupDeletesOrKeepsItsWaypoints() {
        var doomed = group("journeymap", "doomed");
        var kept = group("journeymap", "kept");
        var gone = waypointIn(doomed);
        var rescued = waypointIn(kept);

        // true deletes the group's waypoints and false moves them to Default; both groups are gone
        // either way.
        store.remove(doomed, true, WaypointScope.self());
        store.remove(kept, false, WaypointScope.self());

        Main.start(gameDir.toFile(), "world");
        assertNull(WaypointStore.getInstance().get(gone.getGuid()));
        assertEquals(WaypointGroupStore.DEFAULT.getGuid(), WaypointStore.getInstance().get(rescued.getGuid()).getGroupId());
        assertNull(store.getNullable("doomed"));
        assertNull(store.getNullable("kept"));
    }

    @Test
    void newWaypointDefaultGroupFollowsTheDisplaySetting() {
        var custom = group("journeymap", "custom");
        // The chosen group survives a restart; an unknown GUID falls back to Default.
        WaypointGroupStore.setDisplaySetting("default_group", custom.getGuid());
        assertSame(custom, WaypointGroupStore.getNewWaypointDefaultGroup());

        Main.start(gameDir.toFile(), "world");
        assertEquals("custom", WaypointGroupStore.getDisplaySetting("default_group", null));

        WaypointGroupStore.setDisplaySetting("default_group", "no-such-group");
        assertEquals(WaypointGroupStore.DEFAULT.getGuid(), WaypointGroupStore.getNewWaypointDefaultGroup().getGuid());
    }

    @Test
    void pruneRemovesAddonGroupsOnly() {
        var addon = group("othermod", "addon");
        group("journeymap", "own");

        // Only groups of other mods are removed, each with one DELETE event.
        store.pruneAddonSelfEntries();

        assertNull(store.getNullable("addon"));
        assertTrue(store.getNullable("own") != null);
        assertEquals(1, groupEvents.size());
        assertSame(addon, groupEvents.get(0).getGroup());
        assertEquals(WaypointGroupEvent.Context.DELETE, groupEvents.get(0).getContext());
    }

    @Test
    void displayNameTranslatesOnlyKeys() {
        // A translation key is shown translated, and a plain name is shown as it is.
        assertEquals("Default", WaypointGroupStore.displayName(WaypointGroupStore.DEFAULT));
        assertEquals("jm-ish name", WaypointGroupStore.displayName(new WaypointGroupImpl("x", "jm-ish name", "g")));
    }
}
