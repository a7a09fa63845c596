/*
 * Fabric Loader supplies every `journeymap` entrypoint as an IClientPlugin, and initializePlugins
 * filters them before calling initialize on each. isDevPluginEnabled reports whether this is a
 * development run, which decides whether IDevOnlyPlugin ones are kept.
 */
package journeymap.api.common;

import journeymap.api.plugins.IDevOnlyPlugin;
import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.common.Journeymap;

import net.fabricmc.loader.api.FabricLoader;

public class PluginHelper {
    public static boolean isDevPluginEnabled() {
        return FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    /**
     * Initializes every {@code journeymap} entrypoint that is a plugin; dev-only ones only in a development run.
     */
    public static void initializePlugins(IClientAPI api) {
        for (IClientPlugin plugin : FabricLoader.getInstance().getEntrypoints("journeymap", IClientPlugin.class)) {
            // A plugin without @JourneyMapPlugin is skipped whatever interfaces it has.
            if (!plugin.getClass().isAnnotationPresent(JourneyMapPlugin.class) || (plugin instanceof IDevOnlyPlugin && !isDevPluginEnabled())) {
                continue;
            }
            // An exception thrown here ends the loop, so later plugins are neither initialized nor
            // logged.
            plugin.initialize(api);
            Journeymap.getLogger().info("Initialized plugin {}", plugin.getModId());
        }
    }
}
