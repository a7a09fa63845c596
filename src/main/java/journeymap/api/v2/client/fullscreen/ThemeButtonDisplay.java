package journeymap.api.v2.client.fullscreen;

import java.util.function.Consumer;

import net.minecraft.class_2960;

/**
 * Where add-ons put their buttons on the fullscreen map.
 */
public interface ThemeButtonDisplay {
    /**
     * Returns the added button; its action is handed that button.
     */
    IThemeButton addThemeButton(String label, class_2960 icon, Consumer<IThemeButton> action);

    /**
     * The toggle button starts in the given state.
     */
    IThemeButton addThemeToggleButton(String label, class_2960 icon, boolean toggled, Consumer<IThemeButton> action);
}
