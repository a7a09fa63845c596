// Stand-in for Minecraft's TranslatableText (host code, not rebuilt): a translation key and its arguments.
package net.minecraft;

public class class_2588 extends class_5250 {
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        return class_1074.method_4662(key, args);
    }

    @Override
    public class_5250 method_27661() {
        return withStyleOf(new class_2588(key, args));
    }
}
