/*
 * Draws a texture on top of Button's background. The texture can be tinted by an optional colour,
 * and its size and offset are set through chained setters that each return this. The constructors
 * start the texture at the button's own size.
 */
package journeymap.client.ui.component.buttons;

import journeymap.client.render.draw.DrawUtil;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4587;

/**
 * A button showing an image, tinted by a colour; its tooltip is its message.
 */
public class BasicImageButton extends Button {
    private final class_2960 texture;
    /**
     * Null means no tint: method_25359 then passes 0xFFFFFF to DrawUtil.drawImage.
     */
    private final Integer color;
    private int texWidth;
    private int texHeight;
    private int xOffset;
    private int yOffset;

    public BasicImageButton(int width, int height, class_2960 texture, class_4241 onPress, class_2561 tooltip) {
        this(width, height, texture, null, onPress, tooltip);
    }

    public BasicImageButton(int width, int height, class_2960 texture, Integer color, class_4241 onPress, class_2561 tooltip) {
        super(width, height, tooltip, onPress);
        this.texture = texture;
        this.color = color;
        // The texture size starts equal to the button size, so a full-size image needs no setter;
        // setTexWidth and setTexHeight can change it afterwards.
        this.texWidth = width;
        this.texHeight = height;
        setTooltip(tooltip.getString());
    }

    public BasicImageButton setTexWidth(int texWidth) {
        this.texWidth = texWidth;
        return this;
    }

    public BasicImageButton setTexHeight(int texHeight) {
        this.texHeight = texHeight;
        return this;
    }

    public BasicImageButton setXOffset(int xOffset) {
        this.xOffset = xOffset;
        return this;
    }

    public BasicImageButton setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The background is drawn first so the image lands on top of it. The offsets are added to
        // the field_22760 and field_22761 corner.
        super.method_25359(matrices, mouseX, mouseY, delta);
        DrawUtil.drawImage(matrices, texture, color == null ? 0xFFFFFF : color, field_22760 + xOffset, field_22761 + yOffset, texWidth, texHeight);
    }
}
