/*
 * Holds a plugin marker whose id and block are fixed at construction, while image, dimension,
 * label, title, listener and display filter stay settable. ClientAPI keys shown overlays by getId,
 * so two overlays replace each other only when their ids match.
 */
package journeymap.api.v2.client.display;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import journeymap.api.v2.client.model.MapImage;
import journeymap.api.v2.client.model.TextProperties;
import journeymap.api.v2.common.Context;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5321;

/**
 * An image with a label and title at one block of a dimension, shown on the maps by a plugin.
 */
public class MarkerOverlay {
    /**
     * Shared by every overlay of every mod; the AtomicLong gives distinct numbers even when
     * overlays are built on several threads at once.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong();

    private final String id;
    private final class_2338 point;
    /**
     * Final; callers change label display through the object getTextProperties returns.
     */
    private final TextProperties textProperties = new TextProperties();
    private MapImage icon;
    /**
     * Null until setDimension is called.
     */
    private class_5321<class_1937> dimension;
    private String label;
    private String title;
    private IOverlayListener overlayListener;
    /**
     * The default Any makes isActiveIn true for every display.
     */
    private Context.UI[] activeUIs = {Context.UI.Any};

    public MarkerOverlay(String modId, class_2338 point, MapImage icon) {
        // The counter is global, not per mod: "mymod" then "other" then "mymod" give "mymod-1",
        // "other-2", "mymod-3".
        this.id = modId + "-" + NEXT_ID.incrementAndGet();
        this.point = point;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public class_2338 getPoint() {
        return point;
    }

    public MapImage getIcon() {
        return icon;
    }

    public void setIcon(MapImage icon) {
        this.icon = icon;
    }

    public class_5321<class_1937> getDimension() {
        return dimension;
    }

    public void setDimension(class_5321<class_1937> dimension) {
        this.dimension = dimension;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TextProperties getTextProperties() {
        return textProperties;
    }

    public IOverlayListener getOverlayListener() {
        return overlayListener;
    }

    public void setOverlayListener(IOverlayListener overlayListener) {
        this.overlayListener = overlayListener;
    }

    public void setActiveUIs(Context.UI[] activeUIs) {
        // The array itself is kept, so later changes to it change which displays match.
        this.activeUIs = activeUIs;
    }

    public boolean isActiveIn(Context.UI ui) {
        // With {Minimap}, Minimap matches and Fullscreen doesn't; an Any entry matches every ui;
        // an empty array matches none.
        return Arrays.stream(activeUIs).anyMatch(active -> active == ui || active == Context.UI.Any);
    }
}
