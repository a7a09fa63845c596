// Stand-in for a JourneyMap server and the client's network handler for it (a game's server is not rebuilt).
// It keeps groups and waypoints per scope in memory: SELF and PENDING per player, one GLOBAL. Only an admin writes
// GLOBAL; a share becomes a PENDING copy, with pendingFrom set, for every other player. It reaches the client as
// its waypoint backend and answers through the stores' server calls.
package journeymap.server;

import com.google.gson.Gson;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import journeymap.client.JourneymapClient;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.Journeymap;
import journeymap.common.waypoint.LocalWaypointBackend;
import journeymap.common.waypoint.WaypointBackend;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

public class JourneyMapServer implements WaypointBackend {
    public static final String PLAYER = "player";
    private static final Gson GSON = new Gson();

    private final Map<String, Map<String, WaypointGroupImpl>> groups = new HashMap<>();
    private final Map<String, Map<String, WaypointImpl>> waypoints = new HashMap<>();
    private final Set<String> players = new LinkedHashSet<>(List.of(PLAYER));
    private boolean admin;

    /**
     * The client joins: this becomes its backend, and its state handler gets the player's rights.
     */
    public void join(boolean admin, boolean hideCoordinates) {
        this.admin = admin;
        WaypointHandler.getInstance().setBackend(this);
        JourneymapClient.getInstance().getStateHandler().set(admin, admin, hideCoordinates);
    }

    /**
     * After the client's world join: add-on groups of its local cache go, then it gets its own scope.
     */
    public void sync() {
        WaypointGroupStore.getInstance().pruneAddonSelfEntries();
        loadScope(WaypointScope.self());
    }

    public void leave() {
        WaypointHandler.getInstance().setBackend(new LocalWaypointBackend());
        JourneymapClient.getInstance().getStateHandler().set(true, true, false);
    }

    private static String key(WaypointScope scope, String player) {
        return scope.type() == WaypointScope.Type.GLOBAL ? "global" : scope.type() + ":" + player;
    }

    private Map<String, WaypointGroupImpl> groups(WaypointScope scope) {
        return groups.computeIfAbsent(key(scope, PLAYER), k -> new LinkedHashMap<>());
    }

    Map<String, WaypointImpl> waypoints(WaypointScope scope, String player) {
        return waypoints.computeIfAbsent(key(scope, player), k -> new LinkedHashMap<>());
    }

    private boolean refused(WaypointScope scope) {
        if (scope.type() == WaypointScope.Type.GLOBAL && !admin) {
            Journeymap.getLogger().warn("Server refused a global write from a player who is not admin");
            loadScope(WaypointStore.getInstance().getActiveScope());
            return true;
        }
        return false;
    }

    private static List<WaypointGroupImpl> copies(Collection<WaypointGroupImpl> groups) {
        return groups.stream().map(g -> (WaypointGroupImpl) GSON.fromJson(GSON.toJsonTree(g), g.getClass())).toList();
    }

    private static List<WaypointImpl> copiesOf(Collection<WaypointImpl> waypoints) {
        return waypoints.stream().map(WaypointImpl::new).toList();
    }

    @Override
    public boolean isRemote() {
        return true;
    }

    @Override
    public WaypointScope getDefaultScope() {
        return WaypointScope.self();
    }

    @Override
    public void saveGroup(WaypointScope scope, WaypointGroupImpl group, boolean isNew) {
        if (!refused(scope)) {
            groups(scope).put(group.getGuid(), copies(List.of(group)).get(0));
        }
    }

    @Override
    public void deleteGroup(WaypointScope scope, String groupGuid, boolean cascadeWaypoints) {
        if (!refused(scope)) {
            var group = groups(scope).remove(groupGuid);
            if (group != null && scope.type() == WaypointScope.Type.GLOBAL) {
                WaypointGroupStore.getInstance().removeLocal(group);
            }
        }
    }

    @Override
    public boolean saveWaypoint(WaypointScope scope, WaypointImpl waypoint, boolean isNew) {
        if (refused(scope)) {
            return false;
        }
        waypoints(scope, PLAYER).put(waypoint.getGuid(), new WaypointImpl(waypoint));
        return true;
    }

    @Override
    public void deleteWaypoint(WaypointScope scope, String waypointGuid) {
        if (!refused(scope)) {
            waypoints(scope, PLAYER).remove(waypointGuid);
        }
    }

    @Override
    public void shareWaypoint(WaypointImpl waypoint) {
        shareFrom(PLAYER, waypoint);
    }

    /**
     * A player shares a waypoint: every other player is offered a copy.
     */
    public void shareFrom(String player, WaypointImpl waypoint) {
        players.add(player);
        for (String other : players) {
            if (!other.equals(player)) {
                var copy = new WaypointImpl(waypoint);
                copy.setPendingFrom(player);
                waypoints(new WaypointScope(WaypointScope.Type.PENDING), other).put(copy.getGuid(), copy);
            }
        }
    }

    @Override
    public void loadScope(WaypointScope scope) {
        WaypointGroupStore.getInstance().loadFromServerScope(copies(groups(scope).values()), scope);
        WaypointStore.getInstance().loadFromServerScope(copiesOf(waypoints(scope, PLAYER).values()));
        if (scope.type() == WaypointScope.Type.SELF) {
            WaypointGroupStore.getInstance().loadGlobalOverlay(copies(groups(WaypointScope.global()).values()));
            WaypointStore.getInstance().loadGlobalOverlay(copiesOf(waypoints(WaypointScope.global(), PLAYER).values()));
        }
    }
}
