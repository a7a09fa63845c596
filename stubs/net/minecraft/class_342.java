// Stand-in for Minecraft's TextFieldWidget (host code, not rebuilt): holds its text, takes typed characters and
// Backspace, keeps to its maximum length and text predicate, and keeps the colour its text is drawn in.
package net.minecraft;

import java.util.function.Predicate;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private boolean allSelected;
    private int editableColor = 0xE0E0E0;
    private Predicate<String> predicate = s -> true;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String text) {
        if (predicate.test(text)) {
            this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
            allSelected = false;
        }
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1862(boolean visible) {
        this.field_22764 = visible;
    }

    public void method_1890(Predicate<String> predicate) {
        this.predicate = predicate;
    }

    public int getEditableColor() {
        return editableColor;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    public void selectAll() {
        allSelected = true;
    }

    public void method_1867(String typed) {
        String next = (allSelected ? "" : text) + typed;
        // There is no cursor, so this stub appends at the end and drops all of the input if it
        // would pass maxLength, where the game inserts at the cursor and cuts the input to fit.
        if (next.length() <= maxLength) method_1852(next);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // This stub checks only visibility, but the game also needs focus and editability.
        if (!field_22764) return false;
        method_1867(String.valueOf(chr));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22764 || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        method_1852(allSelected || text.isEmpty() ? "" : text.substring(0, text.length() - 1));
        return true;
    }
}
