/*
 * An ImageSelectionScreen whose choices are always TextureCache.WAYPOINT_ICONS; only the title,
 * current icon and colour vary.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import journeymap.client.texture.TextureCache;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

/**
 * Picks a waypoint icon.
 */
public class WaypointIconSelectionScreen extends ImageSelectionScreen {
    public WaypointIconSelectionScreen(class_2561 title, class_2960 current, int color) {
        super(title, TextureCache.WAYPOINT_ICONS, current, color);
    }
}
