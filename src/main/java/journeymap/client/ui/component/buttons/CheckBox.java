/*
 * Wraps the caller's action so the tick flips first; the action then runs and can read the new
 * state through getToggled. The message is rebuilt from the label on every state change.
 */
package journeymap.client.ui.component.buttons;

import net.minecraft.class_2585;

/**
 * A box that a click ticks or unticks before its action runs; its message reads "[x] label" or "[ ] label".
 */
public class CheckBox extends Button {
    private final String label;
    private boolean toggled;
    private boolean drawText = true;

    public CheckBox(String label, boolean checked, class_4241 onPress) {
        // The width allows 6 per label character plus 20, so the label "Grid" gives 44. The height
        // is fixed at 12.
        super(20 + 6 * label.length(), 12, new class_2585(""), button -> {
            ((CheckBox) button).setToggled(!((CheckBox) button).toggled);
            onPress.onPress(button);
        });
        this.label = label;
        setToggled(checked);
    }

    public boolean getToggled() {
        return toggled;
    }

    public void setToggled(Boolean toggled) {
        this.toggled = toggled;
        method_25355(new class_2585((toggled ? "[x]" : "[ ]") + (drawText && !label.isEmpty() ? " " + label : "")));
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
        // Without text the box shrinks to 12 wide. setToggled runs again so the message drops or
        // restores the label.
        method_25358(drawText ? 20 + 6 * label.length() : 12);
        setToggled(toggled);
    }
}
