// Stand-in for Minecraft's KeyBinding (host code, not rebuilt): a named key that counts its presses.
package net.minecraft;

public class class_304 {
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        // The translation key and category are ignored; Minecraft's KeyBinding keeps both.
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void press() {
        timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
