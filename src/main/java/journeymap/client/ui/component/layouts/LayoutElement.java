package journeymap.client.ui.component.layouts;

import java.util.function.Consumer;

import net.minecraft.class_339;

/**
 * Something a layout places: a layout, a spacer, or a widget, which is its own single element.
 */
public interface LayoutElement {
    /**
     * These defaults cast the implementer to class_339. Any other implementer must override them,
     * or the cast throws.
     */
    default int getX() {
        return ((class_339) this).field_22760;
    }

    default int getY() {
        return ((class_339) this).field_22761;
    }

    default void setPosX(int x) {
        ((class_339) this).field_22760 = x;
    }

    default void setPosY(int y) {
        ((class_339) this).field_22761 = y;
    }

    int method_25368();

    int method_25364();

    /**
     * A widget visits only itself. Layouts override this to visit their children.
     */
    default void visitWidgets(Consumer<class_339> visitor) {
        visitor.accept((class_339) this);
    }
}
