/*
 * Puts one 20x20 image button per image in a horizontal row, with a Cancel button below, all in
 * the popup's vertical layout. Each image button answers its own image as not cancelled. Every
 * answer carries the colour given at construction, which also tints the buttons.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import java.util.List;

import journeymap.client.ui.component.buttons.BasicImageButton;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_5244;

/**
 * Picks one of a row of images; Cancel answers the current one as cancelled.
 */
public class ImageSelectionScreen extends PopupButtonScreen<ImageSelectionScreen.Response> {
    private final List<class_2960> images;
    private final class_2960 current;
    private final int color;

    public ImageSelectionScreen(class_2561 title, List<class_2960> images, class_2960 current, int color) {
        super(title);
        this.images = images;
        this.current = current;
        this.color = color;
    }

    @Override
    protected void method_25426() {
        LinearLayout row = layout.addChild(LinearLayout.horizontal(4));
        for (class_2960 image : images) {
            // The lambda captures the loop's image, so each button answers its own. Its tooltip is
            // the string method_12832 returns for that image.
            row.addChild(new BasicImageButton(20, 20, image, color, b -> setResponseAndClose(new Response(false, image, color)), new class_2585(image.method_12832())));
        }
        // Cancel answers current, which does not need to be one of the listed images.
        layout.addChild(new Button(60, 20, class_5244.field_24335, b -> setResponseAndClose(new Response(true, current, color))));
        layout.visitWidgets(this::method_25411);
        repositionElements();
    }

    public record Response(boolean cancelled, class_2960 resourceLocation, int color) {
    }
}
