/*
 * A childless layout whose size is fixed at construction, so place has nothing to arrange.
 */
package journeymap.client.ui.component.layouts;

/**
 * Empty room in a layout.
 */
public class SpacerElement extends Layout {
    public SpacerElement(int width, int height) {
        super(0, 0);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void place() {
    }
}
