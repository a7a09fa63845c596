// Stand-in for Minecraft's ScreenTexts (host code, not rebuilt): the game's own button texts.
package net.minecraft;

public class class_5244 {
    /**
     * Literal English here; the game's texts come from translation keys.
     */
    public static final class_2561 field_24335 = new class_2585("Cancel");
    public static final class_2561 field_24338 = new class_2585("Proceed");
}
