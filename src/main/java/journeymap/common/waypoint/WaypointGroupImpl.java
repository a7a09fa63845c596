/*
 * A waypoint group record. Each setter marks it dirty; setDirty clears the flag. The group does
 * not hold its waypoint ids: it asks WaypointGroupStore for them on every call. Display settings
 * are free-form string pairs kept in insertion order.
 */
package journeymap.common.waypoint;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import journeymap.api.v2.common.waypoint.WaypointGroup;

public class WaypointGroupImpl implements WaypointGroup {
    private String guid;
    private String modId;
    private String name;
    private String description;
    private String tag;
    private Integer color;
    private boolean colorOverride;
    /**
     * New groups start enabled, persistent and dirty.
     */
    private boolean enabled = true;
    private boolean locked;
    private boolean persistent = true;
    private Settings settings = new Settings();
    /**
     * Transient, so Gson and other serialisers that honour the modifier leave it out.
     */
    private transient boolean dirty = true;

    public WaypointGroupImpl(String modId, String name, String guid) {
        this.modId = modId;
        this.name = name;
        this.guid = guid;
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
        // Every setter marks the group dirty.
        this.dirty = true;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        this.dirty = true;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
        // The override flag follows the colour: null clears it and any value sets it.
        this.colorOverride = color != null;
        this.dirty = true;
    }

    @Override
    public boolean colorOverride() {
        return colorOverride;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.dirty = true;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        this.dirty = true;
    }

    @Override
    public boolean isPersistent() {
        return persistent;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public Settings getSettings() {
        return settings;
    }

    @Override
    public List<String> getWaypointIds() {
        // Delegates to the group store each time, so the result reflects the store at call time.
        return WaypointGroupStore.getInstance().getWaypointsIds(this);
    }

    /**
     * Display settings of a group, by key.
     */
    public static class Settings {
        /**
         * A LinkedHashMap keeps the settings in insertion order.
         */
        private final Map<String, String> display = new LinkedHashMap<>();

        public String getDisplaySetting(String key, String defaultValue) {
            // Returns defaultValue for a key that was never set.
            return display.getOrDefault(key, defaultValue);
        }

        public String setDisplaySetting(String key, String value) {
            // Returns the previous value, or null when the key was new.
            return display.put(key, value);
        }
    }
}
