// Stand-in for Minecraft's NativeImage (host code, not rebuilt): an image's pixels in memory, ABGR in an int.
package net.minecraft;

public class class_1011 {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    public void method_4305(int x, int y, int color) {
        // An x past the width wraps into the next row here; Minecraft throws
        // IllegalArgumentException.
        pixels[y * width + x] = color;
    }
}
