// Stand-in for Minecraft's Window (host code, not rebuilt): the scaled size of the game window.
package net.minecraft;

public class class_1041 {
    /**
     * The scaled size is fixed here; Minecraft's Window reports the live size.
     */
    public int method_4486() {
        return 427;
    }

    public int method_4502() {
        return 240;
    }
}
