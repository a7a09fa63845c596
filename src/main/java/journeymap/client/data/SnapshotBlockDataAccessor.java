package journeymap.client.data;

import journeymap.client.model.map.MapType;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;

/**
 * Reads block data from the client's loaded world.
 */
public class SnapshotBlockDataAccessor {
    /**
     * One shared instance.
     */
    public static final SnapshotBlockDataAccessor INSTANCE = new SnapshotBlockDataAccessor();

    /**
     * The y of the column's top block, or {@link Integer#MIN_VALUE} when the map's dimension isn't the loaded one.
     */
    public int getTopY(class_2338 pos, MapType mapType) {
        class_1937 world = class_310.method_1551().field_1687;
        if (world == null || !world.method_27983().equals(mapType.dimension)) {
            // Also returned when no world is loaded, so callers must check before using the y.
            return Integer.MIN_VALUE;
        }
        return world.getTopY(pos.method_10263(), pos.method_10260());
    }
}
