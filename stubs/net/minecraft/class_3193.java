// Stand-in for Minecraft's ChunkHolder (host code, not rebuilt): a loaded chunk and its load level.
package net.minecraft;

public class class_3193 {
    private final class_1923 pos;
    private final int level;

    public class_3193(class_1923 pos, int level) {
        this.pos = pos;
        this.level = level;
    }

    public class_1923 method_13994() {
        return pos;
    }

    public int method_14005() {
        return level;
    }

    public static class_3194 method_14008(int level) {
        if (level <= 31) return class_3194.field_13877;
        if (level == 32) return class_3194.field_13876;
        if (level == 33) return class_3194.field_13875;
        return class_3194.field_19334;
    }

    public enum class_3194 {
        field_19334, field_13875, field_13876, field_13877
    }
}
