// Stand-in for the Fabric loader's client entrypoint type (host code, not rebuilt).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
