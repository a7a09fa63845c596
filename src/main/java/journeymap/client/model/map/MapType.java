/*
 * Immutable map kind made only through the static from factory, since the constructor is private.
 * vSlice is an Integer and may be null.
 */
package journeymap.client.model.map;

import net.minecraft.class_1937;
import net.minecraft.class_5321;

/**
 * A kind of map (day, night, underground slice...) of one dimension.
 */
public class MapType {
    public final String name;
    public final Integer vSlice;
    public final class_5321<class_1937> dimension;

    private MapType(String name, Integer vSlice, class_5321<class_1937> dimension) {
        this.name = name;
        this.vSlice = vSlice;
        this.dimension = dimension;
    }

    public static MapType from(String name, Integer vSlice, class_5321<class_1937> dimension) {
        return new MapType(name, vSlice, dimension);
    }
}
