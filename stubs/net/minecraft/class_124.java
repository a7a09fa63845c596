// Stand-in for Minecraft's Formatting (host code, not rebuilt): chat colours and styles.
package net.minecraft;

public enum class_124 {
    field_1061(0xFF5555), field_1060(0x55FF55), field_1077(0x00AA00), field_1075(0x55FFFF), field_1078(0x5555FF),
    field_1068(0xFFFFFF), field_1067(null), field_1073(null), field_1055(null);

    private final Integer color;

    class_124(Integer color) {
        this.color = color;
    }

    public Integer method_532() {
        return color;
    }
}
