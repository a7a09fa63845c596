package journeymap.client.ui.component.dropdown;

/**
 * A drop-down of actions: its items' parent runs the chosen action, and its label stays.
 */
public class ActionsDropDownButton extends DropDownButton {
    /**
     * Takes the same label sizing and click handling as DropDownButton.
     */
    public ActionsDropDownButton(String label, class_4241 onPress) {
        super(label, onPress);
    }
}
