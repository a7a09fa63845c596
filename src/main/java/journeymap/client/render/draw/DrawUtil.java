/*
 * Draws filled rectangles and textures through class_332's static methods.
 */
package journeymap.client.render.draw;

import journeymap.client.render.backend.RenderContext;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public class DrawUtil {
    public static void drawRectangle(RenderContext ctx, int x, int y, int width, int height, int color, float alpha) {
        // Alpha 0.5 rounds to 128, so color 0xFF0000 becomes 0x80FF0000; any top byte in color is
        // masked off.
        int argb = Math.round(alpha * 255) << 24 | (color & 0xFFFFFF);
        class_332.method_25294(ctx.matrices(), x, y, x + width, y + height, argb);
    }

    public static void drawImage(class_4587 matrices, class_2960 texture, int color, int x, int y, int width, int height) {
        class_332.drawTexture(matrices, texture, x, y, width, height, color);
    }
}
