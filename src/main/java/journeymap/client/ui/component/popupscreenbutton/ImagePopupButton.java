/*
 * Keeps PopupButton's open-on-click behaviour but replaces the drawing with one image stretched
 * over the whole button. The image is tinted by the given colour, or by 0xFFFFFF when none was
 * given.
 */
package journeymap.client.ui.component.popupscreenbutton;

import java.util.function.Supplier;

import journeymap.client.render.draw.DrawUtil;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4587;

/**
 * A popup button showing an image, tinted by a colour, instead of its label.
 */
public class ImagePopupButton<T> extends PopupButton<T> {
    private final class_2960 sprite;
    /**
     * Null selects 0xFFFFFF at draw time.
     */
    private final Integer color;

    public ImagePopupButton(int width, int height, class_2960 sprite, class_2561 label, Supplier<PopupButtonScreen<T>> popup, PopupButtonScreen.OnClose<T> onClose) {
        this(width, height, sprite, null, label, popup, onClose);
    }

    public ImagePopupButton(int width, int height, class_2960 sprite, Integer color, class_2561 label, Supplier<PopupButtonScreen<T>> popup, PopupButtonScreen.OnClose<T> onClose) {
        super(width, height, label, popup, onClose);
        this.sprite = sprite;
        this.color = color;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // super is not called, so Button's background is not drawn. The image fills field_22758 by
        // field_22759 from the corner.
        DrawUtil.drawImage(matrices, sprite, color == null ? 0xFFFFFF : color, field_22760, field_22761, field_22758, field_22759);
    }
}
