// Stand-in for Minecraft's launcher (host code, not rebuilt): makes the client, a world and a player at 0,64,0
// in the overworld, starts every `client` entrypoint of the mods on the class path, then plays the game's part
// from standard input, one input line an event, ticking the client after each.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_746;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class Main {
    public static void main(String[] args) throws IOException {
        String gameDir = "run";
        String world = "world";
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = args[i + 1];
                case "--world" -> world = args[i + 1];
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Configurator.setRootLevel(Level.INFO);
        class_310 client = start(new File(gameDir), world);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            try {
                handle(client, line.split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("! " + line + ": " + e);
            }
            client.tick();
        }
    }

    /**
     * Makes the client with its world and player, starts the mods and runs the first tick.
     */
    public static class_310 start(File gameDir, String world) {
        class_310 client = new class_310(gameDir);
        client.field_1687 = new class_1937(class_1937.field_25179, world);
        client.field_1724 = new class_746(client.field_1687, 0, 64, 0);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        client.tick();
        return client;
    }

    private static void handle(class_310 client, String[] words) {
        class_746 player = client.field_1724;
        switch (words[0]) {
            case "tp" -> player.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "place" -> client.field_1687.placeBlock(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            case "dim" -> {
                client.field_1687 = new class_1937(class_5321.of(new class_2960("minecraft", words[1])), client.field_1687.getLevelName());
                player.field_6002 = client.field_1687;
            }
            default -> System.out.println("! unknown line: " + String.join(" ", words));
        }
    }
}
