/*
 * Keeps the font so that setMaxWidth can size the widget for wrapped text and each render can wrap
 * again to field_22758. Each wrapped line is drawn one font.field_2000 step below the last.
 */
package journeymap.client.ui.component.widgets;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

/**
 * Text wrapped to a maximum width.
 */
public class MultiLineTextWidget extends StringWidget {
    private final class_327 font;

    public MultiLineTextWidget(class_2561 text, class_327 font) {
        super(text, font);
        this.font = font;
    }

    public MultiLineTextWidget setMaxWidth(int maxWidth) {
        int textWidth = font.method_27525(method_25369());
        method_25358(Math.min(textWidth, maxWidth));
        // The line count is the ceiling of textWidth / maxWidth, and at least 1. For example, text
        // 250 wide with maxWidth 100 gives (250 + 99) / 100 = 3, so field_22759 becomes 3 ×
        // font.field_2000.
        this.field_22759 = font.field_2000 * Math.max(1, (textWidth + maxWidth - 1) / maxWidth);
        return this;
    }

    public MultiLineTextWidget setCentered(boolean centered) {
        return this;
    }

    @Override
    public void method_25359(class_4587 matrices, int mouseX, int mouseY, float delta) {
        List<class_5481> lines = font.wrapLines(method_25369(), field_22758);
        for (int i = 0; i < lines.size(); i++) {
            font.draw(matrices, lines.get(i), field_22760, field_22761 + i * font.field_2000, 0xFFFFFF);
        }
    }
}
