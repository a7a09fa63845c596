/*
 * The stored waypoint record. The first constructor builds a new waypoint with a random GUID, a
 * default white icon and default settings. The copy constructor keeps the GUID and duplicates the
 * dimensions list, the icon and the settings, so edits on the copy stay off the original. Setters
 * on the waypoint mark it dirty. Icon and Settings setters, and setPendingFrom, leave the flag
 * alone.
 */
package journeymap.common.waypoint;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import journeymap.api.v2.common.waypoint.Waypoint;

import net.minecraft.class_2960;

/**
 * The stored record of a waypoint, as the world file and the server keep it.
 */
public class WaypointImpl implements Waypoint {
    /**
     * Used only to deep-copy Settings in the copy constructor.
     */
    private static final Gson GSON = new Gson();

    private String guid;
    private String modId;
    private String name;
    private String groupId;
    private String description;
    private String pendingFrom;
    private int x;
    private int y;
    private int z;
    /**
     * Kept apart from the dimensions list. The primary dimension is set here and also placed in
     * the list, but the setters update each one on its own.
     */
    private String primaryDimension;
    private List<String> dimensions;
    private boolean persistent;
    private Integer beaconColor;
    private Integer labelColor;
    private Icon icon;
    private Settings settings;
    /**
     * Transient, so Gson leaves it out of the JSON.
     */
    private transient boolean dirty;

    public WaypointImpl(String modId, String name, int x, int y, int z, String dimension, boolean persistent) {
        // Each new waypoint gets a fresh random GUID. The copy constructor keeps the original's
        // GUID instead.
        this.guid = UUID.randomUUID().toString();
        this.modId = modId;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.primaryDimension = dimension;
        // Wrapped in an ArrayList because List.of is immutable and the list has to stay editable.
        this.dimensions = new ArrayList<>(List.of(dimension));
        this.persistent = persistent;
        // The default icon is journeymap's waypoint-icon.png in white (0xFFFFFF). It is stored as
        // a string and parsed on each read.
        this.icon = new Icon(new class_2960("journeymap", "ui/img/waypoint-icon.png").toString(), 0xFFFFFF);
        this.settings = new Settings();
        this.dirty = true;
    }

    public WaypointImpl(WaypointImpl other) {
        // Sharing the GUID makes the copy and the original the same key in GUID-keyed maps.
        this.guid = other.guid;
        this.modId = other.modId;
        this.name = other.name;
        this.groupId = other.groupId;
        this.description = other.description;
        this.pendingFrom = other.pendingFrom;
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.primaryDimension = other.primaryDimension;
        // A fresh list, so adding or removing dimensions on the copy leaves the original alone.
        this.dimensions = new ArrayList<>(other.dimensions);
        this.persistent = other.persistent;
        this.beaconColor = other.beaconColor;
        this.labelColor = other.labelColor;
        this.icon = new Icon(other.icon.resourceLocation, other.icon.color);
        // Deep copy through a round trip to a Gson tree. Settings holds only booleans, so every
        // flag carries over.
        this.settings = GSON.fromJson(GSON.toJsonTree(other.settings), Settings.class);
        // The dirty state is copied too.
        this.dirty = other.dirty;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public String getModId() {
        return modId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        this.dirty = true;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
        this.dirty = true;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        this.dirty = true;
    }

    public String getPendingFrom() {
        return pendingFrom;
    }

    public void setPendingFrom(String pendingFrom) {
        // Does not mark the waypoint dirty.
        this.pendingFrom = pendingFrom;
    }

    public int getRawX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
        this.dirty = true;
    }

    public void setY(int y) {
        this.y = y;
        this.dirty = true;
    }

    public void setZ(int z) {
        this.z = z;
        this.dirty = true;
    }

    public int getY() {
        return y;
    }

    public int getRawZ() {
        return z;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public List<String> getDimensions() {
        return dimensions;
    }

    public void setDimensions(List<String> dimensions) {
        // Stores a copy, so later changes to the caller's list don't reach the waypoint.
        this.dimensions = new ArrayList<>(dimensions);
        this.dirty = true;
    }

    public String getPrimaryDimension() {
        return primaryDimension;
    }

    public void setPrimaryDimension(String primaryDimension) {
        this.primaryDimension = primaryDimension;
        this.dirty = true;
    }

    public boolean isEnabled() {
        // The enabled flag lives in Settings, so it is copied along with the other display flags.
        return settings.enabled;
    }

    public void setEnabled(boolean enabled) {
        settings.enabled = enabled;
        this.dirty = true;
    }

    public int getIconColor() {
        // The icon colour is a primitive int, unlike the beacon and label colours, which are
        // Integer and may be null. ClientWaypointImpl.getRenderColor falls back to it when the
        // label colour is null.
        return icon.color;
    }

    public class_2960 getIconResourceLocation() {
        return icon.getResourceLocation();
    }

    public Integer getBeaconColor() {
        return beaconColor;
    }

    public void setBeaconColor(Integer beaconColor) {
        this.beaconColor = beaconColor;
        this.dirty = true;
    }

    public Integer getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(Integer labelColor) {
        this.labelColor = labelColor;
        this.dirty = true;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public Icon getIcon() {
        return icon;
    }

    public Settings getSettings() {
        return settings;
    }

    public static class Icon {
        private String resourceLocation;
        private int color;

        public Icon(String resourceLocation, int color) {
            this.resourceLocation = resourceLocation;
            this.color = color;
        }

        public class_2960 getResourceLocation() {
            // Parses the stored string on every call.
            return new class_2960(resourceLocation);
        }

        public void setResourceLocation(class_2960 resourceLocation) {
            // Keeps the string form of the location, which is what gets serialised.
            this.resourceLocation = resourceLocation.toString();
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    /**
     * Whether the waypoint shows at all, and where and how.
     */
    public static class Settings {
        /**
         * Every flag defaults to true except showDeviation.
         */
        private boolean enabled = true;
        private boolean showOnMap = true;
        private boolean showInWorld = true;
        private boolean showLabel = true;
        private boolean beaconEnabled = true;
        private boolean showIcon = true;
        private boolean showDeviation;
        private boolean showOnLocatorBar = true;

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isShowOnMap() {
            return showOnMap;
        }

        public void setShowOnMap(boolean showOnMap) {
            this.showOnMap = showOnMap;
        }

        public boolean isShowInWorld() {
            return showInWorld;
        }

        public void setShowInWorld(boolean showInWorld) {
            this.showInWorld = showInWorld;
        }

        public boolean isShowLabel() {
            return showLabel;
        }

        public void setShowLabel(boolean showLabel) {
            this.showLabel = showLabel;
        }

        public boolean isBeaconEnabled() {
            return beaconEnabled;
        }

        public void setBeaconEnabled(boolean beaconEnabled) {
            this.beaconEnabled = beaconEnabled;
        }

        public boolean isShowIcon() {
            return showIcon;
        }

        public void setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
        }

        public boolean showDeviation() {
            return showDeviation;
        }

        public void setShowDeviation(boolean showDeviation) {
            this.showDeviation = showDeviation;
        }

        public boolean isShowOnLocatorBar() {
            return showOnLocatorBar;
        }

        public void setShowOnLocatorBar(boolean showOnLocatorBar) {
            this.showOnLocatorBar = showOnLocatorBar;
        }
    }
}
