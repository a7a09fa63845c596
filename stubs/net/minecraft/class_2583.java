// Stand-in for Minecraft's Style (host code, not rebuilt): a text colour and formattings, kept but never drawn.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public record class_2583(class_5251 color, Set<class_124> formattings) {
    public static final class_2583 field_24360 = new class_2583(null, Set.of());

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, formattings);
    }

    public class_2583 method_27706(class_124 formatting) {
        return method_27705(formatting);
    }

    /**
     * A colour formatting only joins the set here; Minecraft's Style takes the text colour from
     * it.
     */
    public class_2583 method_27705(class_124... formattings) {
        Set<class_124> all = formattings().isEmpty() ? EnumSet.noneOf(class_124.class) : EnumSet.copyOf(formattings());
        all.addAll(Set.of(formattings));
        return new class_2583(color, all);
    }
}
