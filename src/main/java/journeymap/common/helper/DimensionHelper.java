/*
 * Turns a namespaced dimension name into a world registry key.
 */
package journeymap.common.helper;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public class DimensionHelper {
    public static class_5321<class_1937> getWorldKeyForName(String name) {
        return class_5321.of(new class_2960(name));
    }
}
