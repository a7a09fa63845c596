/*
 * Returns what class_1074.method_4662 gives for the key and arguments.
 */
package journeymap.client;

import net.minecraft.class_1074;

public class Constants {
    public static String getString(String key, Object... args) {
        return class_1074.method_4662(key, args);
    }
}
