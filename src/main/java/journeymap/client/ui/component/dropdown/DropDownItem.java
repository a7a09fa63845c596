package journeymap.client.ui.component.dropdown;

import journeymap.client.ui.component.buttons.Button;

import net.minecraft.class_2585;

/**
 * One choice of a drop-down: a click hands it to its parent; {@link #press()} runs its own action.
 */
public class DropDownItem extends Button {
    private final Object id;
    private final class_4241 action;

    public DropDownItem(SelectableParent parent, Object id, String label, String tooltip) {
        this(parent, id, label, b -> {}, tooltip);
    }

    public DropDownItem(SelectableParent parent, Object id, String label, class_4241 action, String tooltip) {
        // The width is 6 per character plus 8. A click only tells the parent and does not run
        // action.
        super(6 * label.length() + 8, 14, new class_2585(label), b -> parent.setSelected((DropDownItem) b));
        this.id = id;
        this.action = action;
        setTooltip(tooltip);
    }

    public Object getId() {
        return id;
    }

    /**
     * Runs the item's own action, which does nothing for items built without one.
     */
    public void press() {
        action.onPress(this);
    }
}
