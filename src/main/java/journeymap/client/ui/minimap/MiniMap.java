package journeymap.client.ui.minimap;

import journeymap.client.model.map.MapType;

import net.minecraft.class_310;

/**
 * The minimap; only its map state is here, its renderer is not.
 */
public class MiniMap {
    private static final State STATE = new State();

    public static State state() {
        return STATE;
    }

    public static class State {
        /**
         * The day map of the player's dimension.
         */
        public MapType getMapType() {
            // Built again on each call from the player's current dimension.
            return MapType.from("day", null, class_310.method_1551().field_1724.field_6002.method_27983());
        }
    }
}
