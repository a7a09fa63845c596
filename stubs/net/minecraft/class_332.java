// Stand-in for Minecraft's DrawableHelper (host code, not rebuilt): fills and textures draw nothing, there is no renderer here.
package net.minecraft;

public class class_332 {
    public static void method_25294(class_4587 matrices, int x1, int y1, int x2, int y2, int color) {
    }

    public static void drawTexture(class_4587 matrices, class_2960 texture, int x, int y, int width, int height, int color) {
    }
}
