// Stand-in for Minecraft's MutableText (host code, not rebuilt): text that can be copied and restyled.
package net.minecraft;

public abstract class class_5250 implements class_2561 {
    @Override
    public String toString() {
        return getString();
    }
}
