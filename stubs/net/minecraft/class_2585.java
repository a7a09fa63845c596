// Stand-in for Minecraft's LiteralText (host code, not rebuilt): text as written.
package net.minecraft;

public class class_2585 extends class_5250 {
    public static final class_2585 field_24366 = new class_2585("");

    private final String text;

    public class_2585(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public class_5250 method_27661() {
        return withStyleOf(new class_2585(text));
    }
}
