/*
 * Holds children and their LayoutSettings in two parallel lists. arrangeElements arranges nested
 * layouts first, then the subclass's place positions each child through placeChild and sets width
 * and height. Moving a layout shifts every child by the same amount, recursively through nested
 * layouts, and visitWidgets passes each widget in the tree to a callback.
 */
package journeymap.client.ui.component.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_339;

/**
 * A layout places its children; moving it moves them.
 */
public abstract class Layout implements LayoutElement {
    protected final List<LayoutElement> children = new ArrayList<>();
    protected final List<LayoutSettings> settings = new ArrayList<>();
    private int x;
    private int y;
    protected int width;
    protected int height;

    protected Layout(int x, int y) {
        this.x = x;
        this.y = y;
    }

    protected <T extends LayoutElement> T add(T child, LayoutSettings childSettings) {
        children.add(child);
        settings.add(childSettings);
        return child;
    }

    /**
     * Arranges the child layouts, then places every child and takes the size that holds them.
     */
    public void arrangeElements() {
        // Children go first because place reads each child's size, and a nested layout's width and
        // height are set only by its own place.
        children.stream().filter(Layout.class::isInstance).forEach(child -> ((Layout) child).arrangeElements());
        place();
    }

    protected abstract void place();

    /**
     * Alignment shares out the spare room: 0 puts the child at the left or top, 1 at the far side.
     * For example, room 100, child 40 and alignment 0.5 give left + 30.
     */
    protected void placeChild(int index, int left, int top, int roomWidth, int roomHeight) {
        LayoutElement child = children.get(index);
        child.setPosX(left + Math.round((roomWidth - child.method_25368()) * settings.get(index).xAlignment));
        child.setPosY(top + Math.round((roomHeight - child.method_25364()) * settings.get(index).yAlignment));
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public void setPosX(int x) {
        // Each child moves by the difference from the old position, which uses this.x, so the new
        // value may only be stored afterwards.
        children.forEach(child -> child.setPosX(child.getX() + x - this.x));
        this.x = x;
    }

    @Override
    public void setPosY(int y) {
        children.forEach(child -> child.setPosY(child.getY() + y - this.y));
        this.y = y;
    }

    @Override
    public int method_25368() {
        return width;
    }

    @Override
    public int method_25364() {
        return height;
    }

    @Override
    public void visitWidgets(Consumer<class_339> visitor) {
        children.forEach(child -> child.visitWidgets(visitor));
    }
}
