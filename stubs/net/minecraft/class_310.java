// Stand-in for Minecraft's MinecraftClient (host code, not rebuilt): the client, its run directory, world, player,
// open screen and window. A frame renders the open screen and notes the widgets and tooltip it drew.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    public class_1937 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public final List<class_339> renderedWidgets = new ArrayList<>();
    public List<class_5481> tooltip;

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /**
     * The old screen gets no removed() call here; Minecraft calls it before switching.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void render(int mouseX, int mouseY) {
        renderedWidgets.clear();
        tooltip = null;
        if (field_1755 != null) {
            field_1755.method_25394(new class_4587(), mouseX, mouseY, 0);
        }
    }
}
