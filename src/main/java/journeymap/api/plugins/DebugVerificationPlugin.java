/*
 * Adds a set of fullscreen map buttons, but only when PluginHelper.isDevPluginEnabled returns
 * true; each button sets up one manual visual check against the map API. initialize stores the API
 * and subscribes onAddonButtons, which registers every button each time that event fires. Each
 * button handler reads the current position and dimension, builds a MarkerOverlay or Waypoint, and
 * passes it to the shared show wrapper or addWaypoint. Per-check fields keep the last overlay so
 * the next click can remove, replace or mutate it. Icons are drawn into BufferedImages and copied
 * pixel by pixel into class_1011 with the colour channels reordered, and msg reports every step.
 */
package journeymap.api.plugins;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import journeymap.api.common.PluginHelper;
import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.client.display.IOverlayListener;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.event.FullscreenDisplayEvent;
import journeymap.api.v2.client.fullscreen.IThemeButton;
import journeymap.api.v2.client.fullscreen.ModPopupMenu;
import journeymap.api.v2.client.fullscreen.ThemeButtonDisplay;
import journeymap.api.v2.client.model.MapImage;
import journeymap.api.v2.client.model.TextProperties;
import journeymap.api.v2.client.util.UIState;
import journeymap.api.v2.common.Context;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.common.event.FullscreenEventRegistry;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.common.Journeymap;

import net.minecraft.class_1011;
import net.minecraft.class_1059;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_746;

/**
 * Every handler below uses api, and handlers are subscribed only after initialize has assigned it,
 * so api is never read while still null.
 */
@JourneyMapPlugin(apiVersion = "2.0.0")
public class DebugVerificationPlugin implements IClientPlugin, IDevOnlyPlugin {

    public static final String MOD_ID = "journeymap_debug";
    /**
     * Shared by all nine buttons, so the buttons differ only by their label text.
     */
    private static final class_2960 BUTTON_ICON =
            new class_2960("journeymap", "ui/img/ico/day.png");

    private IClientAPI api;

    /**
     * Counters and last-shown overlays, one set per check; a non-null marker field means that
     * overlay was last handed to show and will be removed or reused on the next click of the same
     * button.
     */
    private int doubleClickCount;
    private MarkerOverlay staleHoverMarker;
    private MarkerOverlay zoomMarker;
    private MarkerOverlay atlasMarker;
    private MarkerOverlay cacheMarker;
    private int cacheVersion;
    private MarkerOverlay flickerMarker;
    private int flickerToggle;
    private MarkerOverlay labelClipMarker;
    private int waypointCount;
    /**
     * Holds every crosshair from the latest grid so the next click can remove them all before
     * placing a new set.
     */
    private final List<MarkerOverlay> driftMarkers = new ArrayList<>();
    private int driftWaypointCount;

    @Override
    public String getModId() {
        return MOD_ID;
    }

    @Override
    public void initialize(IClientAPI clientApi) {
        if (!PluginHelper.isDevPluginEnabled()) {
            return;
        }
        this.api = clientApi;
        // Buttons are not added here but inside the handler, so they are added again every time
        // the event fires rather than once.
        FullscreenEventRegistry.ADDON_BUTTON_DISPLAY_EVENT.subscribe(MOD_ID, this::onAddonButtons);
        Journeymap.getLogger().info(
                "[JMDebug] Dev-only verification plugin active. Open the fullscreen map for the debug buttons.");
    }

    private void onAddonButtons(FullscreenDisplayEvent.AddonButtonDisplayEvent event) {
        ThemeButtonDisplay d = event.getThemeButtonDisplay();
        // This is the only toggle button; the rest are plain buttons, and #1 checks how often a
        // toggle's action runs per click.
        d.addThemeToggleButton("JMDbg #1 double-click", BUTTON_ICON, false, this::bug1DoubleClick);
        d.addThemeButton("JMDbg #2 stale-hover", BUTTON_ICON, this::bug2StaleHover);
        d.addThemeButton("JMDbg #3 zoom-tooltip", BUTTON_ICON, this::bug3ZoomTooltip);
        d.addThemeButton("JMDbg #4 atlas-image", BUTTON_ICON, this::bug4AtlasImage);
        d.addThemeButton("JMDbg #5 stale-cache", BUTTON_ICON, this::bug5StaleCache);
        d.addThemeButton("JMDbg #6 flicker", BUTTON_ICON, this::bug6Flicker);
        d.addThemeButton("JMDbg #7 label-clip", BUTTON_ICON, this::bug7LabelClip);
        d.addThemeButton("JMDbg #C grid-drift", BUTTON_ICON, this::bugCGridDrift);
        d.addThemeButton("JMDbg #9 wp-delete", BUTTON_ICON, this::bug9WaypointDelete);
    }

    /* #1: counts how often the toggle button's action fires; one click should add exactly one. */
    private void bug1DoubleClick(IThemeButton b) {
        // Never reset, so the total counts clicks across the whole session.
        doubleClickCount++;
        msg("#1 action fired; total=" + doubleClickCount + " (one click => +1 when fixed, +2 while bug present).");
    }

    /* #2: first click shows a marker with a listener, second click removes it.
     * Any "#2 listener" output after removal means the listener is still active. */
    private void bug2StaleHover(IThemeButton b) {
        // The null check makes the button alternate: the first click shows the marker, the second
        // removes it and clears the field, and the third shows a new one.
        if (staleHoverMarker != null) {
            api.remove(staleHoverMarker);
            staleHoverMarker = null;
            msg("#2 marker REMOVED. Now hover/click its old spot. Any '#2 listener' log = bug present (fixed = silence).");
            return;
        }
        class_2338 at = playerPos();
        if (at == null) return;
        MarkerOverlay m = new MarkerOverlay(MOD_ID, at, markerIcon(0x33AAFF));
        m.setDimension(dimension());
        m.setLabel("#2 hover me");
        m.setTitle("#2 hover me");
        // Each callback only logs or messages, so any output after removal shows that the removed
        // overlay still receives events.
        m.setOverlayListener(new IOverlayListener() {
            @Override
            public void onMouseMove(UIState state, Point2D.Double pos, class_2338 block) {
                Journeymap.getLogger().info("[JMDebug] #2 listener onMouseMove (should stop after removal)");
            }

            @Override
            public boolean onMouseClick(UIState state, Point2D.Double pos, class_2338 block, int button, boolean dbl) {
                msg("#2 listener onMouseClick fired - if this happens AFTER you removed the marker, bug is present.");
                return true;
            }

            @Override
            public void onOverlayMenuPopup(UIState state, Point2D.Double pos, class_2338 block, ModPopupMenu menu) {
                msg("#2 listener onOverlayMenuPopup fired - post-removal = bug present.");
            }
        });
        // The field is assigned even if show failed inside the wrapper, so the next click still
        // takes the removal branch.
        show(m);
        staleHoverMarker = m;
        msg("#2 marker shown at your position with a listener. Hover it to confirm it logs, then click #2 again to remove.");
    }

    /* #3: the label only shows when zoomed in (high minZoom); the hover title should still show at any zoom. */
    private void bug3ZoomTooltip(IThemeButton b) {
        class_2338 at = playerPos();
        if (at == null) return;
        // Removing the previous marker first keeps at most one #3 marker on the map, however many
        // times the button is clicked.
        if (zoomMarker != null) api.remove(zoomMarker);
        MarkerOverlay m = new MarkerOverlay(MOD_ID, at, markerIcon(0xFFCC33));
        m.setDimension(dimension());
        m.setLabel("#3 label (zoomed-in only)");
        m.setTitle("#3 hover title (should show at ANY zoom)");
        TextProperties tp = m.getTextProperties();
        // Only the text properties get the minimum zoom; the title is set without one, so label
        // and title can be compared at zoom levels below it.
        tp.setMinZoom(16384);
        show(m);
        zoomMarker = m;
        msg("#3 marker shown. Zoom OUT and hover the icon: the hover title should appear. No tooltip when zoomed out = bug present.");
    }

    /* #4: an icon cropped from the block atlas texture; it should render instead of being blank. */
    private void bug4AtlasImage(IThemeButton b) {
        class_2338 at = playerPos();
        if (at == null) return;
        if (atlasMarker != null) api.remove(atlasMarker);
        // The texture source and the 0, 0, 64, 64 arguments give the crop that the message below
        // calls a 64x64 crop of the block atlas.
        MapImage image = new MapImage(class_1059.field_5275, 0, 0, 64, 64, 0xFFFFFF, 1.0f);
        image.centerAnchors();
        MarkerOverlay m = new MarkerOverlay(MOD_ID, at, image);
        m.setDimension(dimension());
        m.setLabel("#4 atlas image");
        show(m);
        atlasMarker = m;
        msg("#4 marker shown at your position (a 64x64 crop of the block atlas). Missing/blank icon = bug present.");
    }

    /* #5: first click shows v1; later clicks mutate the same instance and re-show it.
     * The new color and label should appear immediately. */
    private void bug5StaleCache(IThemeButton b) {
        // The first click creates and shows the instance. Every later click skips this branch and
        // mutates the same object instead of building a new one.
        if (cacheMarker == null) {
            class_2338 at = playerPos();
            if (at == null) return;
            cacheVersion = 1;
            cacheMarker = new MarkerOverlay(MOD_ID, at, markerIcon(0xFF3333));
            cacheMarker.setDimension(dimension());
            cacheMarker.setLabel("#5 v1 (red)");
            show(cacheMarker);
            msg("#5 marker shown as v1 (red). Click #5 again to mutate the SAME instance to v2 (green) and re-show.");
            return;
        }
        cacheVersion++;
        // Parity picks the colour: version 2 is green, version 3 red, version 4 green, so each
        // click visibly changes the marker.
        int color = (cacheVersion % 2 == 0) ? 0x33FF33 : 0xFF3333;
        String tag = (cacheVersion % 2 == 0) ? "green" : "red";
        // setIcon and setLabel change the existing instance, and show is called again with that
        // same reference to test whether the change is picked up.
        cacheMarker.setIcon(markerIcon(color));
        cacheMarker.setLabel("#5 v" + cacheVersion + " (" + tag + ")");
        show(cacheMarker);
        msg("#5 mutated same instance to v" + cacheVersion + " (" + tag + ") + re-show. Still showing the old icon/label = bug present.");
    }

    /* #6: replaces an overlay by showing the new one, then removing the old; watch for a gap during the swap. */
    private void bug6Flicker(IThemeButton b) {
        class_2338 at = playerPos();
        if (at == null) return;
        flickerToggle++;
        int color = (flickerToggle % 2 == 0) ? 0xAA33FF : 0xFF33AA;
        MarkerOverlay next = new MarkerOverlay(MOD_ID, at, markerIcon(color));
        next.setDimension(dimension());
        next.setLabel("#6 replace " + flickerToggle);
        // The new overlay is shown before the old one is removed, so one of them should always be
        // present; reversing these two steps would leave a frame with neither.
        show(next);
        if (flickerMarker != null) api.remove(flickerMarker);
        flickerMarker = next;
        msg("#6 replaced overlay (shown new, then removed old). Watch for a 1-frame gap/flicker during the swap = bug present.");
    }

    /* #7: a marker with a long label, active on the minimap; near the round minimap edge the label
     * should not spill past the mask. */
    private void bug7LabelClip(IThemeButton b) {
        class_2338 at = playerPos();
        if (at == null) return;
        if (labelClipMarker != null) api.remove(labelClipMarker);
        MarkerOverlay m = new MarkerOverlay(MOD_ID, at, markerIcon(0x66FF66));
        m.setDimension(dimension());
        m.setLabel("#7 LOOOONG-LABEL-OVERFLOW-TEST");
        // Listing Minimap explicitly is what puts this marker on the minimap, where its round edge
        // can clip the long label.
        m.setActiveUIs(new Context.UI[]{Context.UI.Minimap, Context.UI.Fullscreen});
        show(m);
        labelClipMarker = m;
        msg("#7 marker shown on the minimap with a long label. Move so it sits near the round minimap edge: label spilling past the mask = bug present.");
    }

    /* #C: crosshair markers along +X and +Z at fixed steps plus a reference waypoint at the origin;
     * each white centre pixel should sit in the middle of its block cell. */
    private void bugCGridDrift(IThemeButton b) {
        class_2338 origin = playerPos();
        if (origin == null) return;
        // All markers from the previous grid are removed and the list is cleared, so repeated
        // clicks do not pile up crosshairs.
        for (MarkerOverlay m : driftMarkers) api.remove(m);
        driftMarkers.clear();
        int step = 2;
        // With step 2, d takes 0, 2, 4, 6, 8: five red markers along +X, including the origin, and
        // four green markers along +Z, nine in all.
        for (int i = 0; i <= 4; i++) {
            int d = i * step;
            addDriftMarker(origin.method_10263() + d, origin.method_10264(), origin.method_10260(), 0xFF3333); // +X red
            // Skipping d equal to 0 avoids a second marker on the origin cell, which the red loop
            // already covers.
            if (d != 0) addDriftMarker(origin.method_10263(), origin.method_10264(), origin.method_10260() + d, 0x33FF33); // +Z green
        }
        // The counter gives every reference waypoint a distinct name, e.g. "JMDbg C ref 1", then
        // "JMDbg C ref 2".
        driftWaypointCount++;
        Waypoint wp = WaypointFactory.createWaypoint(MOD_ID, origin, "JMDbg C ref " + driftWaypointCount,
                dimension(), false);
        api.addWaypoint(MOD_ID, wp);
        msg("#C placed " + driftMarkers.size() + " crosshair markers (red=+X, green=+Z, every " + step
                + " blocks) on the minimap + a reference waypoint at center. Open the minimap, zoom to MAX: each white pinpoint should sit dead-center in its block cell and stay collinear/evenly spaced with the grid. Off-center that GROWS with distance = scale drift; constant off-center = halfBlock truncation.");
    }

    private void addDriftMarker(int x, int y, int z, int rgb) {
        MarkerOverlay m = new MarkerOverlay(MOD_ID, new class_2338(x, y, z), crosshairIcon(rgb));
        m.setDimension(dimension());
        m.setActiveUIs(new Context.UI[]{Context.UI.Minimap, Context.UI.Fullscreen});
        m.setLabel("");
        // The title carries the marker's x and z block coordinates, so hovering a crosshair shows
        // which cell it should sit in.
        m.setTitle("C " + x + "," + z);
        show(m);
        driftMarkers.add(m);
    }

    /* #9: creates a waypoint to delete in the Waypoint Manager; its row should disappear without reopening. */
    private void bug9WaypointDelete(IThemeButton b) {
        class_2338 at = playerPos();
        if (at == null) return;
        // Numbering the names keeps the waypoints from repeated clicks distinguishable in the
        // manager, e.g. "JMDebug WP 3".
        waypointCount++;
        String name = "JMDebug WP " + waypointCount;
        Waypoint wp = WaypointFactory.createWaypoint(MOD_ID, at, name, dimension(), false);
        api.addWaypoint(MOD_ID, wp);
        msg("#9 created waypoint '" + name + "'. Open the Waypoint Manager (N), delete+confirm it, and check if the row vanishes WITHOUT reopening. Row remains = bug present.");
    }

    /**
     * Catches any Exception from api.show, logs it with its stack trace and reports it through
     * msg, so a failed show never stops the calling handler.
     */
    private void show(MarkerOverlay m) {
        try {
            api.show(m);
        } catch (Exception e) {
            Journeymap.getLogger().warn("[JMDebug] show() failed: {}", e.getMessage(), e);
            msg("show() failed: " + e.getMessage());
        }
    }

    /**
     * Returns null after sending the "No player in world" message; every caller returns at once on
     * null.
     */
    private class_2338 playerPos() {
        class_746 p = class_310.method_1551().field_1724;
        if (p == null) {
            msg("No player in world - join a world first.");
            return null;
        }
        return p.method_24515();
    }

    private class_5321<class_1937> dimension() {
        class_746 p = class_310.method_1551().field_1724;
        // Falls back to class_1937.field_25179 when field_1724 is null, so callers always get a
        // non-null key.
        return p == null ? class_1937.field_25179 : p.field_6002.method_27983();
    }

    private MapImage markerIcon(int rgb) {
        // Builds a 16x16 solid square, converts it to class_1011 and centres the anchors, so the
        // marker is drawn centred on its position.
        MapImage img = new MapImage(toNativeImage(solid(rgb)));
        img.centerAnchors();
        return img;
    }

    private MapImage crosshairIcon(int rgb) {
        // S is odd, so c = 7 is the exact middle pixel, with seven pixels on each side of both
        // crosshair lines.
        final int S = 15, c = S / 2;
        // Forces full alpha on the given RGB, e.g. 0x66FF66 becomes 0xFF66FF66, so the caller's
        // colour is never partly transparent.
        final int argb = 0xFF000000 | (rgb & 0xFFFFFF);
        BufferedImage bi = new BufferedImage(S, S, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < S; y++)
            for (int x = 0; x < S; x++)
                bi.setRGB(x, y, (x == c || y == c) ? argb : 0x00000000);
        // Written after the loop so it overwrites the coloured crossing pixel at (7, 7) with
        // opaque white.
        bi.setRGB(c, c, 0xFFFFFFFF); // white center pinpoint = the actual anchor
        MapImage img = new MapImage(toNativeImage(bi));
        img.centerAnchors();
        return img;
    }

    private BufferedImage solid(int rgb) {
        final int S = 16;
        final int argb = 0xFF000000 | (rgb & 0xFFFFFF);
        BufferedImage bi = new BufferedImage(S, S, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < S; y++)
            for (int x = 0; x < S; x++)
                bi.setRGB(x, y, (x == 0 || y == 0 || x == S - 1 || y == S - 1) ? 0xFF000000 : argb);
        return bi;
    }

    private class_1011 toNativeImage(BufferedImage bi) {
        int w = bi.getWidth(), h = bi.getHeight();
        // The image is allocated at exactly the source size, and every pixel is then overwritten
        // by the loop.
        class_1011 ni = new class_1011(w, h, false);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int argb = bi.getRGB(x, y);
                // Splits the int into its four 8-bit channels, e.g. 0xFF3366AA gives a = 0xFF, r =
                // 0x33, g = 0x66, b = 0xAA.
                int a = (argb >> 24) & 0xFF, r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
                // Swaps red and blue while keeping alpha and green in place: the example above
                // becomes 0xFFAA6633.
                int abgr = (a << 24) | (b << 16) | (g << 8) | r; // native image stores ABGR-in-int
                ni.method_4305(x, y, abgr);
            }
        return ni;
    }

    private void msg(String s) {
        Journeymap.getLogger().info("[JMDebug] {}", s);
        class_746 p = class_310.method_1551().field_1724;
        // The message is always logged, but it goes to method_7353 only when field_1724 is
        // non-null, so messages sent outside a world still reach the log.
        if (p != null) p.method_7353(new class_2585("[JMDebug] " + s), false);
    }
}
