package journeymap.common.waypoint.predefined;

/**
 * The native group of death points.
 */
public class DeathWaypointGroup extends LockedGroup {
    /**
     * Locked through LockedGroup, so death points can't be moved away.
     */
    public DeathWaypointGroup(String modId, String name, String guid) {
        super(modId, name, guid);
    }
}
