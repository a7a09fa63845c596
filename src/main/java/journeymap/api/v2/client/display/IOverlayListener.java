package journeymap.api.v2.client.display;

import java.awt.geom.Point2D;

import journeymap.api.v2.client.fullscreen.ModPopupMenu;
import journeymap.api.v2.client.util.UIState;

import net.minecraft.class_2338;

/**
 * Told of the mouse over a shown overlay: moves, clicks (answering whether it took the click) and the right-click menu.
 */
public interface IOverlayListener {
    /**
     * Each call carries the display's state; return true from onMouseClick to take the click.
     */
    void onMouseMove(UIState state, Point2D.Double pos, class_2338 block);

    boolean onMouseClick(UIState state, Point2D.Double pos, class_2338 block, int button, boolean doubleClick);

    void onOverlayMenuPopup(UIState state, Point2D.Double pos, class_2338 block, ModPopupMenu menu);
}
