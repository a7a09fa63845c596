/*
 * Drives a client started with Main.start and fed Main.input lines, to check the debug buttons,
 * marker overlays and their listener, a theme toggle button and a debug waypoint. Setup starts the
 * client twice in one temp directory. The first start runs without the development system property
 * and asserts that no "JMDbg" button appears. The second runs with the property set and a toggle
 * subscriber registered, and every test then uses that second client. The static client, heard and
 * toggles are shared across tests, so a test that shows an overlay removes it, and the after-all
 * step removes any overlay still held.
 */
package journeymap.api.plugins;

import java.awt.geom.Point2D;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import journeymap.api.v2.client.display.IOverlayListener;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.fullscreen.ModPopupMenu;
import journeymap.api.v2.client.model.MapImage;
import journeymap.api.v2.client.util.UIState;
import journeymap.api.v2.common.event.FullscreenEventRegistry;
import journeymap.client.api.ClientAPI;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.class_1011;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DebugVerificationPluginTest {
    /**
     * Reassigned by the second start in setup, so each test drives the development-flag client.
     */
    static class_310 client;
    /**
     * Filled only by the listener test. It is asserted as a whole list, so any other writer would
     * break that assertion.
     */
    static final List<String> heard = new ArrayList<>();
    /**
     * Gets the toggled state each time the subscribed toggle button is clicked, in click order.
     */
    static final List<Boolean> toggles = new ArrayList<>();

    @BeforeAll
    static void startWithoutThenWithTheDevFlag(@TempDir Path gameDir) {
        client = Main.start(gameDir.toFile(), "plain");
        // Key J opens the screen before the labels are read, because buttonLabels only sees
        // widgets rendered after an input.
        Main.input(client, "key J");
        assertTrue(buttonLabels().stream().noneMatch(label -> label.startsWith("JMDbg")));

        // Both the property and the subscription come before the second start and its key J. Tests
        // can then press "JMDbg" buttons and "Test toggle" without reopening the screen.
        System.setProperty("fabric.development", "true");
        // The toggle is added with initial state false, and each callback records b.getToggled()
        // at that moment.
        FullscreenEventRegistry.ADDON_BUTTON_DISPLAY_EVENT.subscribe("test", e -> e.getThemeButtonDisplay().addThemeToggleButton("Test toggle", null, false, b -> toggles.add(b.getToggled())));
        client = Main.start(gameDir.toFile(), "dev");
        Main.input(client, "key J");
    }

    @AfterAll
    static void clearTheDevFlag() {
        // System properties are JVM-wide, so clearing this one keeps test classes run later in the
        // same JVM on the plain path.
        System.clearProperty("fabric.development");
        // List.copyOf takes a snapshot first, so each remove runs apart from the collection
        // getOverlays returned.
        List.copyOf(ClientAPI.INSTANCE.getOverlays()).forEach(ClientAPI.INSTANCE::remove);
    }

    /**
     * Labels of all rendered widgets in render order, read with method_25369().getString().
     */
    static List<String> buttonLabels() {
        return client.renderedWidgets.stream().map(w -> w.method_25369().getString()).toList();
    }

    /**
     * Labels of every overlay the ClientAPI currently holds, wherever each one is placed.
     */
    static List<String> labelsAtPlayer() {
        return ClientAPI.INSTANCE.getOverlays().stream().map(MarkerOverlay::getLabel).toList();
    }

    @Test
    void devRunOffersTheNineButtons() {
        assertEquals(9, buttonLabels().stream().filter(label -> label.startsWith("JMDbg")).count());
    }

    @Test
    void showReplacesByIdAndRemoveTakesOut() {
        // Each button is pressed twice. For #5 one marker remains and the button relabels to "#5
        // v2 (green)". For #6 the second show replaces by id, leaving only "#6 replace 2". For #2
        // the second press removes the marker.
        Main.input(client, "press JMDbg #5 stale-cache");
        Main.input(client, "press JMDbg #5 stale-cache");
        Main.input(client, "press JMDbg #6 flicker");
        Main.input(client, "press JMDbg #6 flicker");
        Main.input(client, "press JMDbg #2 stale-hover");
        Main.input(client, "press JMDbg #2 stale-hover");

        assertEquals(1, labelsAtPlayer().stream().filter(l -> l.startsWith("#5")).count());
        assertTrue(buttonLabels().contains("#5 v2 (green)"));
        assertEquals(List.of("#6 replace 2"), labelsAtPlayer().stream().filter(l -> l.startsWith("#6")).toList());
        assertTrue(labelsAtPlayer().stream().noneMatch(l -> l.startsWith("#2")));
    }

    /**
     * Builds a 4 by 4 image marker centred on point, in dimension field_25179, titled "test
     * title". Its listener appends "move <block>", "click" or "menu" to the given list, and the
     * click handler returns true.
     */
    static MarkerOverlay listenedMarker(class_2338 point, List<String> heard) {
        var marker = new MarkerOverlay("test", point, new MapImage(new class_1011(4, 4, false)).centerAnchors());
        marker.setDimension(class_1937.field_25179);
        marker.setTitle("test title");
        marker.setOverlayListener(new IOverlayListener() {
            public void onMouseMove(UIState state, Point2D.Double pos, class_2338 block) {
                heard.add("move " + block.method_23854());
            }

            public boolean onMouseClick(UIState state, Point2D.Double pos, class_2338 block, int button, boolean dbl) {
                heard.add("click");
                return true;
            }

            public void onOverlayMenuPopup(UIState state, Point2D.Double pos, class_2338 block, ModPopupMenu menu) {
                heard.add("menu");
            }
        });
        return marker;
    }

    @Test
    void listenerHearsTheMouseOnlyWhileShown() {
        // With the marker at 0, 64, 0 under screen point 213, 120, the hover adds a move and the
        // left click adds "click". The click with button 1 adds only "menu", and the hover at 230
        // is off the marker. After remove, the last hover and click add nothing, so exactly three
        // entries are expected.
        var marker = listenedMarker(new class_2338(0, 64, 0), heard);
        ClientAPI.INSTANCE.show(marker);
        Main.input(client, "hover 213 120");
        Main.input(client, "click 213 120");
        Main.input(client, "click 213 120 1");
        Main.input(client, "hover 230 120");
        ClientAPI.INSTANCE.remove(marker);
        Main.input(client, "hover 213 120");
        Main.input(client, "click 213 120");

        assertEquals(List.of("move 0, 64, 0", "click", "menu"), heard);
    }

    @Test
    void zoomedOutTheTitleAndListenerAreFoundOnTheDrawnPointOnly() {
        List<String> heardHere = new ArrayList<>();
        // The marker sits at x 8, and after two zoom-outs it is drawn at 216, 120. Its title and
        // listener must answer there, but not three pixels further at 219, so heardHere holds one
        // event.
        var marker = listenedMarker(new class_2338(8, 64, 0), heardHere);
        ClientAPI.INSTANCE.show(marker);
        Main.input(client, "press Zoom out");
        Main.input(client, "press Zoom out");
        Main.input(client, "hover 216 120");
        // A null tooltip leaves title null, which fails the equality below.
        String title = client.tooltip == null ? null : client.tooltip.get(0).text();
        Main.input(client, "hover 219 120");
        boolean titleOff = client.tooltip != null;
        ClientAPI.INSTANCE.remove(marker);
        // Zooming back in twice restores the zoom for the other tests sharing this client.
        Main.input(client, "press Zoom in");
        Main.input(client, "press Zoom in");

        assertEquals("test title", title);
        assertFalse(titleOff);
        assertEquals(1, heardHere.size());
    }

    @Test
    void toggleButtonFlipsAndFiresOnceAClick() {
        // The toggle starts off, so two clicks recorded as true then false mean each click flips
        // it once and fires once.
        Main.input(client, "press Test toggle");
        Main.input(client, "press Test toggle");
        assertEquals(List.of(true, false), toggles);
    }

    @Test
    void debugWaypointIsStoredInTempButNotWritten() throws Exception {
        // Files.readString throws if waypoints.json is absent, so the test also needs the dev
        // world's file to exist.
        Main.input(client, "press JMDbg #9 wp-delete");

        var waypoint = WaypointStore.getInstance().getAll().stream().filter(w -> w.getName().startsWith("JMDebug WP")).findFirst().orElseThrow();
        assertEquals(WaypointGroupStore.TEMP.getGuid(), waypoint.getGroupId());
        Path file = client.field_1697.toPath().resolve("journeymap/data/dev/waypoints.json");
        assertFalse(Files.readString(file).contains("JMDebug WP"));
    }
}
