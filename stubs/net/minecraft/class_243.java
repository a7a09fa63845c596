// Stand-in for Minecraft's Vec3d (host code, not rebuilt): a point in the world.
package net.minecraft;

public record class_243(double field_1352, double field_1351, double field_1350) {
    public double method_1022(class_243 other) {
        return Math.sqrt(Math.pow(field_1352 - other.field_1352, 2) + Math.pow(field_1351 - other.field_1351, 2) + Math.pow(field_1350 - other.field_1350, 2));
    }
}
