package journeymap.client.ui.component.layouts;

/**
 * Where a child sits in the room its layout gives it: 0 is left or top, 0.5 the middle, 1 right or bottom.
 */
public class LayoutSettings {
    /**
     * Both default to 0, which places a child at the left and top of its room.
     */
    float xAlignment;
    float yAlignment;

    /**
     * Returns a new instance each time, so changing one does not affect the others.
     */
    public static LayoutSettings defaults() {
        return new LayoutSettings();
    }

    public LayoutSettings alignHorizontallyCenter() {
        xAlignment = 0.5f;
        return this;
    }

    public LayoutSettings alignVerticallyMiddle() {
        yAlignment = 0.5f;
        return this;
    }

    public LayoutSettings alignVerticallyBottom() {
        yAlignment = 1f;
        return this;
    }
}
