/*
 * Sets up the client when Fabric calls onInitializeClient. It records itself as the shared
 * instance, loads the waypoint options, registers three key bindings and an end-of-tick handler,
 * then initializes plugins with ClientAPI.INSTANCE. On each tick it tells WaypointHandler when the
 * world name changes and opens a screen for each key press.
 */
package journeymap.client;

import journeymap.api.common.PluginHelper;
import journeymap.client.api.ClientAPI;
import journeymap.client.properties.WaypointProperties;
import journeymap.client.state.StateHandler;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.waypointmanager.WaypointManager;
import journeymap.client.ui.waypointmanager.waypoint.WaypointEditor;
import journeymap.client.waypoint.WaypointHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

/**
 * JourneyMap's client entrypoint.
 */
public class JourneymapClient implements ClientModInitializer {
    /**
     * Null until onInitializeClient runs, so getInstance returns null before that.
     */
    private static JourneymapClient INSTANCE;

    private final StateHandler stateHandler = new StateHandler();
    private WaypointProperties waypointProperties;
    private String worldName;
    private class_304 createWaypointKey;
    private class_304 fullscreenKey;
    private class_304 managerKey;

    public static JourneymapClient getInstance() {
        return INSTANCE;
    }

    @Override
    public void onInitializeClient() {
        INSTANCE = this;
        // The file is journeymap/config/waypoint.json under the directory held in field_1697.
        waypointProperties = new WaypointProperties(class_310.method_1551().field_1697.toPath().resolve("journeymap").resolve("config").resolve("waypoint.json"));
        // Default keys are B, J and N, all under the key.categories.journeymap category.
        createWaypointKey = KeyBindingHelper.registerKeyBinding(new class_304("key.journeymap.create_waypoint", GLFW.GLFW_KEY_B, "key.categories.journeymap"));
        fullscreenKey = KeyBindingHelper.registerKeyBinding(new class_304("key.journeymap.map_toggle", GLFW.GLFW_KEY_J, "key.categories.journeymap"));
        managerKey = KeyBindingHelper.registerKeyBinding(new class_304("key.journeymap.waypoint_manager", GLFW.GLFW_KEY_N, "key.categories.journeymap"));
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
        // Plugins are initialized last, after the options, key bindings and tick handler exist.
        PluginHelper.initializePlugins(ClientAPI.INSTANCE);
    }

    public WaypointProperties getWaypointProperties() {
        return waypointProperties;
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    private void tick(class_310 client) {
        // A handler registered by an instance that is no longer INSTANCE does nothing.
        if (INSTANCE != this) {
            return;
        }
        String world = client.field_1687 == null ? null : client.field_1687.getLevelName();
        // A null world leaves worldName unchanged, so rejoining the same world doesn't call
        // onWorldJoin again; only a different name does.
        if (world != null && !world.equals(worldName)) {
            worldName = world;
            WaypointHandler.getInstance().onWorldJoin(world);
        }
        // Repeats while method_1436 returns true, so one editor opens per true result within a
        // single tick.
        while (createWaypointKey.method_1436()) {
            new WaypointEditor(true, null).display();
        }
        while (fullscreenKey.method_1436()) {
            client.method_1507(new Fullscreen());
        }
        while (managerKey.method_1436()) {
            client.method_1507(new WaypointManager());
        }
    }
}
