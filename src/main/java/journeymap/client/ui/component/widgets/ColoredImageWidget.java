/*
 * Wraps a texture and a tint colour in a Button built with an empty press action and field_22763
 * set false. The static factory is its only way in, and each render hands the texture, the colour
 * and the button's own field_22760, field_22761, field_22758 and field_22759 straight to
 * DrawUtil.drawImage.
 */
package journeymap.client.ui.component.widgets;

import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.buttons.Button;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_4587;

/**
 * An image tinted by a colour, with a tooltip; it takes no clicks.
 */
public class ColoredImageWidget extends Button {
    private final class_2960 texture;
    private final int color;

    private ColoredImageWidget(int width, int height, class_2960 texture, int color) {
        super(width, height, class_2585.field_24366, b -> {});
        this.texture = texture;
        this.color = color;
        this.field_22763 = false;
    }

    public static ColoredImageWidget texture(int width, int height, class_2960 texture, int texWidth, int texHeight, int color, boolean blend) {
        return new ColoredImageWidget(width, height, texture, color);
    }

    public void setTooltip(class_2561 tooltip) {
        // Hands the text's getString() form to the inherited String overload, so both overloads
        // store the same tooltip.
        setTooltip(tooltip.getString());
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        DrawUtil.drawImage(matrices, texture, color, field_22760, field_22761, field_22758, field_22759);
    }
}
