package journeymap.client.ui.component.popupscreenbutton;

import java.util.function.Supplier;

import journeymap.client.ui.component.buttons.Button;

import net.minecraft.class_2561;

/**
 * A button that opens a popup and hands its answer to a listener.
 */
public class PopupButton<T> extends Button {
    public PopupButton(int width, int height, class_2561 label, Supplier<PopupButtonScreen<T>> popup, PopupButtonScreen.OnClose<T> onClose) {
        super(width, height, label, button -> {
            // A new screen is built on each click. The listener is attached before the screen is
            // shown.
            PopupButtonScreen<T> screen = popup.get();
            screen.setOnClosed(onClose);
            screen.display();
        });
    }
}
