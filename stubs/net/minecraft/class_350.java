// Stand-in for Minecraft's EntryListWidget (host code, not rebuilt): a scrolling column of entries of one height.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class class_350<E extends class_350.class_351<E>> extends class_362 {
    protected int field_22742;
    protected int field_19085;
    protected int bottom;
    protected int field_19088;
    protected final int field_22741;
    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;

    public class_350(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.field_22742 = width;
        this.field_19085 = top;
        this.bottom = bottom;
        this.field_22741 = itemHeight;
    }

    public void method_25323(int width, int height, int top, int bottom) {
        this.field_22742 = width;
        this.field_19085 = top;
        this.bottom = bottom;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected void method_25339() {
        entries.clear();
    }

    @Override
    public List<E> method_25396() {
        return entries;
    }

    public double method_25341() {
        return scrollAmount;
    }

    public void method_25307(double amount) {
        // Without the game's 4-pixel padding and header height, the maximum scroll here is the
        // entries' total height minus the list's height.
        scrollAmount = Math.max(0, Math.min(amount, Math.max(0, entries.size() * field_22741 - (bottom - field_19085))));
    }

    public boolean method_25401(double mouseX, double mouseY, double amount) {
        method_25307(scrollAmount - amount * field_22741 / 2.0);
        return true;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= field_19088 && mouseX < field_19088 + field_22742 && mouseY >= field_19085 && mouseY < bottom;
    }

    protected int method_25337(int index) {
        return field_19085 - (int) scrollAmount + index * field_22741;
    }

    @Override
    public Optional<class_364> method_19355(double mouseX, double mouseY) {
        if (!method_25405(mouseX, mouseY)) return Optional.empty();
        int index = (int) ((mouseY - field_19085 + scrollAmount) / field_22741);
        return index >= 0 && index < entries.size() ? Optional.of(entries.get(index)) : Optional.empty();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        Optional<class_364> entry = method_19355(mouseX, mouseY);
        if (entry.filter(e -> e.method_25402(mouseX, mouseY, button)).isEmpty()) return false;
        method_25395(entry.get());
        method_25398(true);
        return true;
    }

    /**
     * This stub draws only the entries that overlap the list, with no background or scroll bar, at
     * the left edge and over the full width, where the game centres a narrower row.
     */
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < entries.size(); i++) {
            int y = method_25337(i);
            if (y + field_22741 > field_19085 && y < bottom) {
                boolean hovered = method_25405(mouseX, mouseY) && mouseY >= y && mouseY < y + field_22741;
                entries.get(i).method_25343(matrices, i, y, field_19088, field_22742, field_22741, mouseX, mouseY, hovered, delta);
            }
        }
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);
    }
}
