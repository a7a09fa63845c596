package journeymap.common.waypoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.ParametersAreNonnullByDefault;

import journeymap.api.services.EventBus;
import journeymap.api.v2.common.event.common.WaypointGroupTransferEvent;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.Journeymap;
import journeymap.common.waypoint.predefined.AllWaypointsGroup;
import journeymap.common.waypoint.predefined.DeathWaypointGroup;
import journeymap.common.waypoint.predefined.LockedGroup;

@ParametersAreNonnullByDefault
public class WaypointGroupStore {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static WaypointGroupStore INSTANCE;

    // Native groups built into JourneyMap.
    public static final WaypointGroup DEFAULT = new WaypointGroupImpl("journeymap", "jm.waypoint.groups.default.name", "journeymap_default");
    public static final WaypointGroup DEATH = new DeathWaypointGroup("journeymap", "jm.waypoint.groups.death.name", "journeymap_death");
    public static final WaypointGroup TEMP = new LockedGroup("journeymap", "jm.waypoint.groups.temp.name", "journeymap_temp");
    public static final WaypointGroup ALL = new AllWaypointsGroup("journeymap", "jm.waypoint.groups.all.name", "journeymap_all");

    /**
     * @deprecated Legacy GUID, still accepted as a fallback by {@link #get} and
     * recognized by {@link #isNative}.
     */
    @Deprecated
    public static final String GLOBAL_DEFAULT_GUID = "journeymap_global_default";

    /**
     * Keyed by GUID with insertion order kept, so getAll, getForMod and pruning see groups in the
     * order they were added.
     */
    private final Map<String, WaypointGroup> groupMap = new LinkedHashMap<>();

    /**
     * GUIDs of groups currently sourced from the global registry overlay
     * (see {@link #loadGlobalOverlay}). This is a session-scoped marker only.
     */
    private final Set<String> globalGroupGuids = new HashSet<>();

    public static WaypointGroupStore getInstance() {
        if (INSTANCE == null)
            INSTANCE = new WaypointGroupStore();

        return INSTANCE;
    }

    public static String getDisplaySetting(String key, String defaultValue) {
        return WaypointGroupStore.getInstance().get(ALL.getGuid()).getSettings().getDisplaySetting(key, defaultValue); //ALL group display settings are *the* display setting
    }

    public static String setDisplaySetting(String key, String value) {
        // If ALL is missing, get falls back to a default group, so the setting lands on that group
        // instead.
        WaypointGroupImpl all = WaypointGroupStore.getInstance().get(ALL.getGuid());
        String previous = all.getSettings().setDisplaySetting(key, value);

        // Goes through put, so the change is persisted by the active backend like any other group
        // edit.
        WaypointGroupStore.getInstance().put(all, WaypointScope.self());

        return previous;
    }

    /**
     * A stored default that no longer names a known group falls back to DEFAULT.
     */
    public static WaypointGroup getNewWaypointDefaultGroup() {
        String guid = getDisplaySetting("default_group", DEFAULT.getGuid());
        var group = WaypointGroupStore.getInstance().getNullable(guid);

        return group != null ? group : WaypointGroupStore.DEFAULT;
    }

    /**
     * Never returns null: tries the GUID, then DEFAULT's GUID, then the legacy GUID, then the
     * static DEFAULT. Every map value must be a WaypointGroupImpl for the cast to succeed.
     */
    public WaypointGroupImpl get(String guid) {
        WaypointGroup group = groupMap.get(guid);

        if (group == null) {
            group = groupMap.get(DEFAULT.getGuid());
        }
        if (group == null) {
            group = groupMap.get(GLOBAL_DEFAULT_GUID);
        }

        return group != null ? (WaypointGroupImpl) group : (WaypointGroupImpl) DEFAULT;
    }

    /**
     * Like {@link #get} but returns {@code null} when the GUID isn't in the map
     * instead of falling back to a default group.
     */
    public WaypointGroupImpl getNullable(String guid) {
        return (WaypointGroupImpl) groupMap.get(guid);
    }

    /**
     * Returns a copy of the set of group IDs currently known to this store.
     */
    public Set<String> getKnownGroupIds() {
        return new HashSet<>(groupMap.keySet());
    }

    /**
     * Returns {@code groupId} if non-null and known; otherwise returns {@link #DEFAULT}'s
     * GUID.
     */
    public String resolveGroupIdOrDefault(String groupId) {
        if (groupId != null && groupMap.containsKey(groupId)) {
            return groupId;
        }
        return DEFAULT.getGuid();
    }

    /**
     * Scans every waypoint in WaypointStore; each must have a non-null group id.
     */
    public List<Waypoint> getWaypoints(WaypointGroup group) {
        var waypoints = new ArrayList<Waypoint>();

        WaypointStore.getInstance().getAll().forEach(wp -> {
            if (wp.getGroupId().equals(group.getGuid())) {
                waypoints.add(wp);
            }
        });
        return waypoints;
    }

    /**
     * Replaces the in-memory group map with groups from the server (plus the ALL group),
     * then marks all groups as not-dirty so subsequent mutations are correctly detected.
     */
    public void loadFromServerScope(Collection<WaypointGroupImpl> groups) {
        loadFromServerScope(groups, null);
    }

    /**
     * Scope-aware variant: the remaining native groups are only synthesized when
     * {@code scope} is non-null and of type {@link WaypointScope.Type#SELF}.
     */
    public void loadFromServerScope(Collection<WaypointGroupImpl> groups, WaypointScope scope) {
        // The overlay markers are cleared along with the map, so a global overlay must be loaded
        // again after this.
        this.globalGroupGuids.clear();
        this.groupMap.clear();
        for (WaypointGroupImpl g : groups) {
            this.groupMap.put(g.getGuid(), g);
        }
        // putIfAbsent lets a server-sent ALL group win over the built-in one.
        this.groupMap.putIfAbsent(ALL.getGuid(), ALL);

        // Synthesize local native-group stand-ins for SELF only.
        if (scope != null && scope.type() == WaypointScope.Type.SELF) {
            this.groupMap.putIfAbsent(DEFAULT.getGuid(), DEFAULT);
            this.groupMap.putIfAbsent(DEATH.getGuid(), DEATH);
            this.groupMap.putIfAbsent(TEMP.getGuid(), TEMP);
        }

        // Fresh server load — mark all groups as clean so we can track user edits.
        for (WaypointGroup g : this.groupMap.values()) {
            ((WaypointGroupImpl) g).setDirty(false);
        }
    }

    /**
     * Replaces the previous global-overlay entries with groups broadcast by the global
     * overlay registry. Each entry is force-flagged {@code locked=true} so editor UI gates
     * write controls, and its GUID is tracked in {@link #globalGroupGuids}.
     */
    public void loadGlobalOverlay(Collection<WaypointGroupImpl> groups) {
        // Drop any prior global-overlay entries before installing the new set.
        this.globalGroupGuids.forEach(this.groupMap::remove);
        // Overlay groups overwrote any same-GUID entry when installed, so removing them leaves no
        // entry for those GUIDs.
        this.globalGroupGuids.clear();
        for (WaypointGroupImpl g : groups) {
            // The passed objects themselves are changed.
            g.setLocked(true);
            this.groupMap.put(g.getGuid(), g);
            this.globalGroupGuids.add(g.getGuid());
        }
    }

    /** True if {@code guid} was installed via {@link #loadGlobalOverlay} this session. */
    public boolean isGlobalOverlayGroup(String guid) {
        return this.globalGroupGuids.contains(guid);
    }

    /**
     * Add or update a group. Local map insertion is unconditional. Persistence is
     * branched on the active {@link WaypointBackend}: a remote backend receives the
     * group via {@link WaypointBackend#saveGroup}, otherwise it is written to the DAO.
     */
    public void put(WaypointGroup waypointGroup, WaypointScope scope) {
        var backend = WaypointHandler.getInstance().getBackend();
        // Must be read before the put below, which would make it always false.
        var isNew = !this.groupMap.containsKey(waypointGroup.getGuid());

        this.groupMap.put(waypointGroup.getGuid(), waypointGroup);

        if (backend.isRemote()) {
            // Persistent groups are persisted by the server; session-only groups stay local.
            if (waypointGroup.isPersistent())
                backend.saveGroup(scope, (WaypointGroupImpl) waypointGroup, isNew);
            return;
        }

        // Local path: write to the DAO and flush.
        if (waypointGroup.isPersistent()) {
            var dao = WaypointHandler.getInstance().getDao();
            dao.addGroup(waypointGroup);
            // bulkSave writes every dirty persistent group, not just this one, and returns at once
            // if a bulk save is already running.
            bulkSave();
        }
    }

    public void removeLocal(WaypointGroup waypointGroup) {
        this.groupMap.remove(waypointGroup.getGuid());
        // Nothing is persisted; dropping the overlay marker keeps a later loadGlobalOverlay from
        // removing a group put under this GUID since.
        this.globalGroupGuids.remove(waypointGroup.getGuid());
    }

    /**
     * Remove a group. See {@link #put} for the local-vs-server branching contract — the
     * local removal is unconditional. The group's waypoints are removed from
     * {@link WaypointStore} first.
     */
    public void remove(WaypointGroup waypointGroup, WaypointScope scope) {
        var waypointsInGroup = this.getWaypoints(waypointGroup);

        this.groupMap.remove(waypointGroup.getGuid());
        waypointsInGroup.forEach(wp -> WaypointStore.getInstance().remove((ClientWaypointImpl) wp, false, scope));

        var backend = WaypointHandler.getInstance().getBackend();
        if (backend.isRemote()) {
            // The group's waypoints were removed one by one above, so the server delete does not
            // cascade.
            backend.deleteGroup(scope, waypointGroup.getGuid(), /*cascadeWaypoints*/ false);
            return;
        }

        var dao = WaypointHandler.getInstance().getDao();
        dao.deleteGroup(waypointGroup);
        dao.save(true);
    }

    /**
     * Clears the store and reloads it from disk when the waypoint manager is enabled.
     */
    public void reset() {
        this.globalGroupGuids.clear();
        this.groupMap.clear();

        // With the manager disabled the store stays empty, and get returns the static DEFAULT for
        // every GUID.
        if (JourneymapClient.getInstance().getWaypointProperties().managerEnabled.get()) {
            load();
        }
    }

    public boolean transferWaypoint(WaypointGroup to, String waypointId, WaypointScope scope) {
        var toFind = this.groupMap.get(to.getGuid());
        // An unknown target is created through put, which persists it; for other mods a group with
        // the same name and mod id is reused instead.
        if (toFind == null) {
            if (!"journeymap".equals(to.getModId())) //reuse an existing group with the same name and mod id
            {
                var group = this.groupMap.values().stream().filter(grp -> grp.getName().equals(to.getName()) && grp.getModId().equals(to.getModId())).findFirst().orElse(null);
                if (group != null) {
                    return transfer(group, waypointId, scope);
                }
            }

            put(to, scope);
        }

        return transfer(to, waypointId, scope);
    }

    private boolean transfer(WaypointGroup to, String waypointId, WaypointScope scope) {
        var waypoint = WaypointStore.getInstance().get(waypointId);

        // Returns true whenever the move is allowed, even if a listener cancels the event and the
        // waypoint stays where it was.
        if (this.canTransferWaypoint(to, waypoint)) {
            var evt = new WaypointGroupTransferEvent(waypoint.getGroup(), to, waypoint);
            // The object returned by the bus is the one checked for cancellation.
            evt = (WaypointGroupTransferEvent) EventBus.post(evt);

            if (!evt.isCancelled()) {
                waypoint.setGroupId(to.getGuid());
                WaypointStore.getInstance().save(waypoint, false, scope);
            }

            return true;
        }
        return false;
    }

    public boolean canTransferWaypoint(WaypointGroup to, Waypoint waypoint) {
        // Because get never returns null, an unknown source id is judged as the group get falls
        // back to. TEMP is the only locked group a waypoint can enter or leave; ALL and the
        // current group are never targets.
        var from = this.get(waypoint.getGroupId());
        return from != null &&
                (!isLockedGroup(to) || TEMP.getGuid().equals(to.getGuid())) &&
                (!isLockedGroup(from) || TEMP.getGuid().equals(from.getGuid())) &&
                !ALL.getGuid().equals(to.getGuid()) && //check if the guids are not the ALL group guid
                !from.getGuid().equals(to.getGuid()); //check if the guids aren't equal
    }

    private boolean isLockedGroup(WaypointGroup group) {
        // DEATH and TEMP count as locked regardless of their locked flag.
        return DEATH.getGuid().equals(group.getGuid()) || TEMP.getGuid().equals(group.getGuid()) || group.isLocked();
    }

    private void load() {
        // Load groups from disk.
        var dao = WaypointHandler.getInstance().getDao();
        // Disk entries overwrite any same-GUID entry already in the map.
        this.groupMap.putAll(dao.getGroups());
        Journeymap.getLogger().info("Loaded {} waypoint groups from disk.", this.groupMap.size());

        // Ensure native groups exist for the SELF scope.
        var scope = WaypointScope.self();

        var isRemote = WaypointHandler.getInstance().getBackend().isRemote();

        // Only groups still missing are added; locally they are persisted through put, remotely
        // they exist in memory only.
        ensureNativeGroup(ALL, scope, isRemote);
        ensureNativeGroup(DEFAULT, scope, isRemote);
        ensureNativeGroup(DEATH, scope, isRemote);
        ensureNativeGroup(TEMP, scope, isRemote);
    }

    /** Installs a stub native group when it isn't already in the backing store. */
    private void ensureNativeGroup(WaypointGroup nativeGroup, WaypointScope scope, boolean isRemote) {
        var existing = this.groupMap.get(nativeGroup.getGuid());
        if (existing != null) {
            return; // Already present.
        }

        if (isRemote) {
            this.groupMap.put(nativeGroup.getGuid(), nativeGroup);
        } else {
            put(nativeGroup, scope); //Push to backend
        }
    }

    /**
     * Persist any dirty persistent groups. With a remote backend only the SELF scope is
     * sent to the server and global-overlay groups are skipped; otherwise the groups are
     * written to the DAO and flushed to disk.
     */
    public void bulkSave() {
        // Re-entrant calls while a bulk save runs return at once; the finally block clears the
        // flag even when saving throws.
        if (Boolean.TRUE.equals(WaypointStore.BULK_SAVE_IN_PROGRESS.get())) {
            return;
        }

        WaypointStore.BULK_SAVE_IN_PROGRESS.set(Boolean.TRUE);
        try {
            var backend = WaypointHandler.getInstance().getBackend();

            if (backend.isRemote()) {
                var scope = WaypointStore.getInstance().getActiveScope();
                if (scope == null) {
                    scope = WaypointScope.self();
                }

                // For other scopes nothing is sent and dirty flags stay set.
                if (scope.type() != WaypointScope.Type.SELF) {
                    // Only the SELF scope is persisted here.
                    return;
                }

                for (WaypointGroup group : this.groupMap.values()) {
                    var impl = (WaypointGroupImpl) group;
                    // Global-overlay groups are server-authoritative — never save them
                    // back to the server.
                    if (impl.isDirty() && group.isPersistent() && !this.globalGroupGuids.contains(group.getGuid())) {
                        backend.saveGroup(scope, impl, false);
                        // Cleared only after saveGroup returns, so a group whose save throws stays
                        // dirty.
                        impl.setDirty(false);
                    }
                }
                return;
            }

            var dao = WaypointHandler.getInstance().getDao();

            for (var group : this.groupMap.values()) {
                var impl = (WaypointGroupImpl) group;
                if (impl.isDirty() && group.isPersistent()) {
                    impl.setDirty(false);
                    dao.addGroup(impl);
                }
            }
            // Flushes even when no group was dirty.
            dao.save(true);
        } finally {
            WaypointStore.BULK_SAVE_IN_PROGRESS.set(Boolean.FALSE);
        }
    }

    public List<WaypointGroup> getAll() {
        // Returns a new list; changes to it do not affect the store.
        return this.groupMap.values().stream().collect(Collectors.toList());
    }

    public List<WaypointGroup> getForMod(String modId) {
        return this.groupMap.values().stream().filter(group -> modId.equals(group.getModId())).collect(Collectors.toList());
    }

    public List<String> getWaypointsIds(WaypointGroupImpl waypointGroup) {
        return this.getWaypoints(waypointGroup).stream().map(Waypoint::getGuid).collect(Collectors.toList());
    }

    /**
     * For GLOBAL scope only the in-memory entry is dropped; waypoints and the backend are
     * untouched.
     */
    public void remove(WaypointGroup group, Boolean deleteWaypoints, WaypointScope jmScope) {
        if (jmScope != null && jmScope.type() == WaypointScope.Type.GLOBAL) {
            this.groupMap.remove(group.getGuid());
            return;
        }

        // deleteWaypoints is unboxed here, so null is not allowed outside GLOBAL scope.
        if (deleteWaypoints) {
            WaypointStore.getInstance().remove(group, jmScope);
        } else {
            // A waypoint whose move to DEFAULT is refused or cancelled keeps this group's id and
            // is deleted by the remove call below.
            group.getWaypointIds().forEach(id -> this.transferWaypoint(WaypointGroupStore.DEFAULT, id, jmScope));
        }

        this.remove(group, jmScope);
    }

    public void removeAll(String modId, boolean deleteWaypoints, WaypointScope jmScope) {
        // getForMod returns a new list, so removing groups while iterating it is allowed.
        getForMod(modId).forEach(g -> this.remove(g, deleteWaypoints, jmScope));
    }

    /**
     * Remove every locally-cached group that neither has the {@code journeymap} mod id
     * nor comes from the global overlay, firing a delete event for each.
     */
    public void pruneAddonSelfEntries() {
        // Collect first to avoid ConcurrentModification while iterating the LinkedHashMap.
        var toPrune = new ArrayList<WaypointGroup>();
        for (var group : this.groupMap.values()) {
            // All native groups use the journeymap mod id, so they are never pruned.
            if ("journeymap".equals(group.getModId())) continue;
            if (this.globalGroupGuids.contains(group.getGuid())) continue;
            toPrune.add(group);
        }

        for (var group : toPrune) {
            this.groupMap.remove(group.getGuid());
            WaypointGroupEventManager.deleteGroupEvent(group, false);
        }
    }

    public static boolean isNative(WaypointGroup group) {
        // The legacy GUID still counts as native.
        return ALL.getGuid().equals(group.getGuid()) ||
                TEMP.getGuid().equals(group.getGuid()) ||
                DEFAULT.getGuid().equals(group.getGuid()) ||
                DEATH.getGuid().equals(group.getGuid()) ||
                GLOBAL_DEFAULT_GUID.equals(group.getGuid());
    }

    /**
     * Translate a group's stored {@link WaypointGroup#getName()} for display.
     *
     * <p>Native groups store a {@code jm.*} translation key so they switch language with
     * the user. User-added groups store raw display strings and must be rendered as
     * authored. This helper preserves that split: keys (those that start with
     * {@code jm.}) are resolved via {@link Constants#getString}; anything else is
     * returned unchanged.
     */
    public static String displayName(WaypointGroup group) {
        // A null group or null name yields an empty string.
        if (group == null) return "";
        var raw = group.getName();
        if (raw == null) return "";
        return raw.startsWith("jm.") ? Constants.getString(raw) : raw;
    }

    /**
     * Translate a group's stored {@link WaypointGroup#getDescription()} for display.
     * Same contract as {@link #displayName(WaypointGroup)}: keys translate, display
     * strings pass through. Returns an empty string if the description is unset.
     */
    public static String displayDescription(WaypointGroup group) {
        if (group == null) return "";
        var raw = group.getDescription();
        if (raw == null) return "";
        return raw.startsWith("jm.") ? Constants.getString(raw) : raw;
    }

}
