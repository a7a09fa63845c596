/*
 * Centres an element in a rectangle; integer division leaves an odd spare pixel on the right or
 * bottom.
 */
package journeymap.client.ui.component.layouts;

public class FrameLayout {
    public static void centerInRectangle(LayoutElement element, int x, int y, int width, int height) {
        element.setPosX(x + (width - element.method_25368()) / 2);
        element.setPosY(y + (height - element.method_25364()) / 2);
    }
}
