/*
 * Places children one after another along its orientation. Each child gets the full cross size of
 * the largest child, so LayoutSettings alignment can centre it or push it to one side within that
 * band. addChild without settings copies the current defaults, so changes made through
 * defaultChildLayoutSetting affect only children added later.
 */
package journeymap.client.ui.component.layouts;

/**
 * Children in a row or a column, a fixed spacing apart.
 */
public class LinearLayout extends Layout {
    private final Orientation orientation;
    private int spacing;
    /**
     * This can be changed through defaultChildLayoutSetting and is read only when addChild copies
     * it.
     */
    private final LayoutSettings defaultSettings = LayoutSettings.defaults();

    public LinearLayout(int x, int y, Orientation orientation) {
        super(x, y);
        this.orientation = orientation;
    }

    public static LinearLayout vertical(int spacing) {
        LinearLayout layout = new LinearLayout(0, 0, Orientation.VERTICAL);
        layout.spacing = spacing;
        return layout;
    }

    public static LinearLayout horizontal(int spacing) {
        LinearLayout layout = new LinearLayout(0, 0, Orientation.HORIZONTAL);
        layout.spacing = spacing;
        return layout;
    }

    public LayoutSettings defaultChildLayoutSetting() {
        return defaultSettings;
    }

    public <T extends LayoutElement> T addChild(T child) {
        LayoutSettings copy = new LayoutSettings();
        copy.xAlignment = defaultSettings.xAlignment;
        copy.yAlignment = defaultSettings.yAlignment;
        return add(child, copy);
    }

    public <T extends LayoutElement> T addChild(T child, LayoutSettings settings) {
        return add(child, settings);
    }

    @Override
    protected void place() {
        boolean horizontal = orientation == Orientation.HORIZONTAL;
        int across = 0;
        for (LayoutElement child : children) {
            // The cross size is the tallest child for a row and the widest child for a column.
            across = Math.max(across, horizontal ? child.method_25364() : child.method_25368());
        }
        int along = 0;
        for (int i = 0; i < children.size(); i++) {
            LayoutElement child = children.get(i);
            if (horizontal) {
                placeChild(i, getX() + along, getY(), child.method_25368(), across);
                // along ends one spacing past the last child; the step after the loop removes that
                // spacing.
                along += child.method_25368() + spacing;
            } else {
                placeChild(i, getX(), getY() + along, across, child.method_25364());
                along += child.method_25364() + spacing;
            }
        }
        // For example, horizontal children 20 and 30 wide with spacing 4 bring along to 58, and
        // removing the spacing leaves 54. With no children the result is -4, which is clamped to
        // 0.
        along = Math.max(0, along - spacing);
        width = horizontal ? along : across;
        height = horizontal ? across : along;
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }
}
