// Stand-in for Minecraft's TextRenderer (host code, not rebuilt): measures 6 px a character, wraps text to a width and draws nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return 6 * text.length();
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public String method_27523(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / 6)));
    }

    public List<class_5481> wrapLines(class_2561 text, int maxWidth) {
        List<class_5481> lines = new ArrayList<>();
        for (String rest = text.getString(); !rest.isEmpty(); ) {
            // This stub cuts lines at a fixed character count, not at spaces as the game's word
            // wrap does.
            String line = method_27523(rest, Math.max(6, maxWidth));
            lines.add(class_5481.method_30747(line, class_2583.field_24360));
            rest = rest.substring(line.length());
        }
        return lines;
    }

    public void draw(class_4587 matrices, class_5481 text, float x, float y, int color) {
    }
}
