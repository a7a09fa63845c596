// Stand-in for Minecraft's ClientPlayerEntity (host code, not rebuilt): the player of this client, whose chat is printed.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public void method_3142(String message) {
        System.out.println("<player> " + message);
    }
}
