package journeymap.api.plugins;

/**
 * A plugin loaded only in a development run.
 */
public interface IDevOnlyPlugin {
}
