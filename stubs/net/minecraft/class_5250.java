// Stand-in for Minecraft's MutableText (host code, not rebuilt): text that can be copied and restyled.
package net.minecraft;

public abstract class class_5250 implements class_2561 {
    private class_2583 style = class_2583.field_24360;

    public class_5250 method_27696(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        return method_27696(style.method_27705(formattings));
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_27695(formatting);
    }

    protected class_5250 withStyleOf(class_5250 copy) {
        return copy.method_27696(style);
    }
}
