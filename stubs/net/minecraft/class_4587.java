// Stand-in for Minecraft's MatrixStack (host code, not rebuilt): the render transform, unused while nothing is drawn.
package net.minecraft;

public class class_4587 {
    public void method_22904(double x, double y, double z) {
    }
}
