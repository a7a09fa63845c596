// Stand-in for Minecraft's PlayerEntity (host code, not rebuilt): position, world and chat received.
package net.minecraft;

public class class_1657 {
    public class_1937 field_6002;
    private double x;
    private double y;
    private double z;

    public class_1657(class_1937 world, double x, double y, double z) {
        this.field_6002 = world;
        setPos(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    /**
     * This stub prints to standard output and ignores actionBar, with no chat or action bar
     * display.
     */
    public void method_7353(class_2561 message, boolean actionBar) {
        System.out.println("[CHAT] " + message.getString());
    }
}
