/*
 * Draws the current image at a fixed texture size, centred in the button and tinted by the stored
 * colour. setLocation and setColor change what the next frame shows, and a click opens the popup
 * like any PopupButton.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import java.util.function.Supplier;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4587;

/**
 * Shows the chosen image in its colour; a click opens the image selection.
 */
public class ImageSelectButton<T> extends PopupButton<T> {
    private final int texWidth;
    private final int texHeight;
    private class_2960 location;
    private int color;

    public ImageSelectButton(int width, int height, int texWidth, int texHeight, class_2960 location, int color, class_2561 label, boolean drawLabel, Supplier<PopupButtonScreen<T>> popup, PopupButtonScreen.OnClose<T> onClose) {
        super(width, height, label, popup, onClose);
        this.texWidth = texWidth;
        this.texHeight = texHeight;
        this.location = location;
        this.color = color;
    }

    public void setLocation(class_2960 location) {
        this.location = location;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Centring uses integer division, so a 20x20 button with a 16x16 texture draws at an
        // offset of 2,2. super is not called, so Button's background is not drawn.
        DrawUtil.drawImage(matrices, location, color, field_22760 + (field_22758 - texWidth) / 2, field_22761 + (field_22759 - texHeight) / 2, texWidth, texHeight);
    }
}
