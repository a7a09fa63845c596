// Stand-in for Minecraft's Text (host code, not rebuilt): a piece of chat or UI text.
package net.minecraft;

public interface class_2561 {
    String getString();

    class_5250 method_27661();
}
