/*
 * A plugin: its mod id, and setup given the client API.
 */
package journeymap.api.v2.client;

public interface IClientPlugin {
    String getModId();

    void initialize(IClientAPI clientApi);
}
