/*
 * Wraps a copied waypoint record with client-side helpers. These look up its group in the group
 * store, build block and centre positions from the stored coordinates, and check the player's
 * current dimension against the waypoint's dimensions.
 */
package journeymap.client.waypoint;

import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * The client's view of a stored waypoint: its group, position and how it is drawn.
 */
public class ClientWaypointImpl extends WaypointImpl {
    public ClientWaypointImpl(WaypointImpl waypoint) {
        super(waypoint);
    }

    public WaypointGroupImpl getGroup() {
        // The group is looked up in the store on every call, so the result reflects the store at
        // call time.
        return WaypointGroupStore.getInstance().get(getGroupId());
    }

    public class_2338 getBlockPos() {
        return new class_2338(getRawX(), getY(), getRawZ());
    }

    public class_243 getPosition() {
        // Adds .5 on each axis to reach the block centre, e.g. block (10, 64, -3) gives (10.5,
        // 64.5, -2.5).
        return new class_243(getRawX() + .5, getY() + .5, getRawZ() + .5);
    }

    public boolean isInPlayerDimension() {
        // Matches the id of the player's current world as a string. It needs a player in a world.
        return getDimensions().contains(class_310.method_1551().field_1724.field_6002.method_27983().method_29177().toString());
    }

    public class_2960 getTextureResource() {
        return getIconResourceLocation();
    }

    public int getIconRenderColor() {
        return getIconColor();
    }

    /**
     * The label colour, else the icon colour.
     */
    public int getRenderColor() {
        return getLabelColor() != null ? getLabelColor() : getIconColor();
    }
}
