package journeymap.common.waypoint;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import journeymap.api.v2.common.waypoint.Waypoint;

import net.minecraft.class_2960;

/**
 * The stored record of a waypoint, as the world file and the server keep it.
 */
public class WaypointImpl implements Waypoint {
    private String guid;
    private String modId;
    private String name;
    private String groupId;
    private String description;
    private String pendingFrom;
    private int x;
    private int y;
    private int z;
    private String primaryDimension;
    private List<String> dimensions;
    private boolean persistent;
    private Integer beaconColor;
    private Integer labelColor;
    private Icon icon;
    private Settings settings;
    private transient boolean dirty;

    public WaypointImpl(String modId, String name, int x, int y, int z, String dimension, boolean persistent) {
        this.guid = UUID.randomUUID().toString();
        this.modId = modId;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.primaryDimension = dimension;
        this.dimensions = new ArrayList<>(List.of(dimension));
        this.persistent = persistent;
        this.icon = new Icon(new class_2960("journeymap", "ui/img/waypoint-icon.png").toString(), 0xFFFFFF);
        this.settings = new Settings();
        this.dirty = true;
    }

    public WaypointImpl(WaypointImpl other) {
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
        this.dimensions = new ArrayList<>(other.dimensions);
        this.persistent = other.persistent;
        this.beaconColor = other.beaconColor;
        this.labelColor = other.labelColor;
        this.icon = new Icon(other.icon.resourceLocation, other.icon.color);
        this.settings = other.settings.copy();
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

    public int getRawX() {
        return x;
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

    public String getPrimaryDimension() {
        return primaryDimension;
    }

    public boolean isEnabled() {
        return settings.enabled;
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
            return new class_2960(resourceLocation);
        }

        public int getColor() {
            return color;
        }
    }

    public static class Settings {
        private boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }

        private Settings copy() {
            Settings copy = new Settings();
            copy.enabled = enabled;
            return copy;
        }
    }
}
