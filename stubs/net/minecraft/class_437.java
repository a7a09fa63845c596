// Stand-in for Minecraft's Screen (host code, not rebuilt): a title, buttons and children; a click goes to the child
// under the mouse, keys and typed characters to the focused child, Escape closes it. Tooltips are noted, not drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class class_437 extends class_362 {
    protected final class_2561 field_22785;
    protected final List<class_339> field_22791 = new ArrayList<>();
    protected final List<class_364> field_22786 = new ArrayList<>();
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        field_22791.clear();
        field_22786.clear();
        method_25395(null);
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (class_339 button : List.copyOf(field_22791)) {
            button.method_25394(matrices, mouseX, mouseY, delta);
        }
    }

    protected <T extends class_339> T method_25411(T button) {
        field_22791.add(button);
        return method_25429(button);
    }

    protected <T extends class_364> T method_25429(T child) {
        field_22786.add(child);
        return child;
    }

    protected void method_20085(class_364 element) {
        method_25395(element);
    }

    public void method_25417(class_4587 matrices, List<class_5481> lines, int x, int y) {
        // Only stores the lines on the client and ignores the matrices and position, whereas
        // Minecraft's Screen draws the tooltip at that spot.
        field_22787.tooltip = lines;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes the screen here, with no shouldCloseOnEsc check, and Tab moves no
        // focus, unlike Minecraft's Screen, which asks shouldCloseOnEsc first and cycles focus on
        // Tab.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public List<? extends class_364> method_25396() {
        return field_22786;
    }
}
