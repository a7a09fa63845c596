// Stand-in for Minecraft's World (host code, not rebuilt): one flat dimension of a named world.
// Every column's top block is at y 63 until a higher block is placed in it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.of(new class_2960("minecraft", "overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.of(new class_2960("minecraft", "the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.of(new class_2960("minecraft", "the_end"));

    private final class_5321<class_1937> key;
    private final String levelName;
    private final Map<Long, Integer> topY = new HashMap<>();

    public class_1937(class_5321<class_1937> key, String levelName) {
        this.key = key;
        this.levelName = levelName;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getTopY(int x, int z) {
        return topY.getOrDefault(column(x, z), 63);
    }

    public void placeBlock(int x, int y, int z) {
        topY.merge(column(x, z), Math.max(y, 63), Math::max);
    }

    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }
}
