// Stand-in for Minecraft's launcher (host code, not rebuilt): makes the client, a world and a player at 0,64,0
// in the overworld, starts every `client` entrypoint of the mods on the class path, then plays the game's part
// from standard input, one input line an event, ticking the client after each.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.server.JourneyMapServer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4069;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_746;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;
import org.lwjgl.glfw.GLFW;

public class Main {
    private static final JourneyMapServer SERVER = new JourneyMapServer();
    private static String localWorld;
    private static int mouseX;
    private static int mouseY;

    public static void main(String[] args) throws IOException {
        String gameDir = "run";
        String world = "world";
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = args[i + 1];
                case "--world" -> world = args[i + 1];
                // Any option other than these two stops the start with an exception, unlike
                // Minecraft's launcher, whose option parser lets unrecognized options through.
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Configurator.setRootLevel(Level.INFO);
        class_310 client = start(new File(gameDir), world);

        // No window or game loop is opened: each trimmed standard-input line becomes one event
        // through input, which ticks and renders even when the event throws, and a failing line is
        // printed without ending the run.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            try {
                input(client, line);
            } catch (RuntimeException e) {
                System.out.println("! " + line + ": " + e);
            }
        }
    }

    /**
     * One input line: its event, then a tick and a frame.
     */
    public static void input(class_310 client, String line) {
        try {
            handle(client, line);
        } finally {
            client.tick();
            client.render(mouseX, mouseY);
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

    private static void handle(class_310 client, String line) {
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).trim();
        class_746 player = client.field_1724;
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "key" -> {
                int code = keyCode(words[1]);
                if (screen != null) screen.method_25404(code, 0, 0);
                else KeyBindingHelper.BINDINGS.stream().filter(binding -> binding.getCode() == code).forEach(class_304::press);
            }
            case "type" -> rest.chars().forEach(c -> { if (client.field_1755 != null) client.field_1755.method_25400((char) c, 0); });
            case "click" -> click(client, Integer.parseInt(words[1]), Integer.parseInt(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 0);
            case "press" -> {
                client.render(mouseX, mouseY);
                class_339 widget = widgets(client).stream().filter(w -> w.method_25369().getString().equals(rest)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no widget reads '" + rest + "'"));
                click(client, widget.field_22760 + widget.field_22758 / 2, widget.field_22761 + widget.field_22759 / 2, 0);
            }
            case "drag" -> {
                int x1 = Integer.parseInt(words[1]), y1 = Integer.parseInt(words[2]), x2 = Integer.parseInt(words[3]), y2 = Integer.parseInt(words[4]);
                screen.method_25402(x1, y1, 0);
                screen.method_25403(x1, y1, 0, 0, 0);
                screen.method_25403(x2, y2, 0, x2 - x1, y2 - y1);
                client.render(mouseX = x2, mouseY = y2);
                screen.method_25406(x2, y2, 0);
            }
            case "hover" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                if (screen != null) screen.method_16014(mouseX, mouseY);
            }
            case "screen" -> printScreen(client);
            case "join-server" -> {
                localWorld = client.field_1687.getLevelName();
                SERVER.join(rest.contains("admin"), rest.contains("hide-coordinates"));
                changeWorld(client, "server");
                SERVER.sync();
            }
            case "share-from" -> SERVER.shareFrom(words[1], (WaypointImpl) WaypointFactory.createWaypoint("journeymap",
                    new class_2338(Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5])), words[2], player.field_6002.method_27983(), true));
            case "leave-server" -> {
                SERVER.leave();
                changeWorld(client, localWorld);
            }
            case "tp" -> player.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "place" -> client.field_1687.placeBlock(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            case "dim" -> {
                client.field_1687 = new class_1937(class_5321.of(new class_2960("minecraft", words[1])), client.field_1687.getLevelName());
                player.field_6002 = client.field_1687;
            }
            default -> System.out.println("! unknown line: " + line);
        }
    }

    private static void changeWorld(class_310 client, String name) {
        client.method_1507(null);
        client.field_1687 = new class_1937(client.field_1687.method_27983(), name);
        client.field_1724.field_6002 = client.field_1687;
        client.tick();
    }

    private static int keyCode(String name) {
        return switch (name) {
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            default -> {
                if (name.length() != 1 || !Character.isLetterOrDigit(name.charAt(0))) throw new IllegalArgumentException("unknown key " + name);
                yield Character.toUpperCase(name.charAt(0));
            }
        };
    }

    private static void click(class_310 client, int x, int y, int button) {
        mouseX = x;
        mouseY = y;
        class_437 screen = client.field_1755;
        if (screen != null && screen.method_25402(x, y, button)) {
            screen.method_25406(x, y, button);
        }
    }

    /**
     * The widgets of the open screen's element tree, then those drawn in the last frame outside it.
     */
    private static List<class_339> widgets(class_310 client) {
        Set<class_339> found = Collections.newSetFromMap(new IdentityHashMap<>());
        List<class_339> widgets = new ArrayList<>();
        Deque<class_364> elements = new ArrayDeque<>(client.field_1755 == null ? List.of() : client.field_1755.method_25396());
        while (!elements.isEmpty()) {
            class_364 element = elements.poll();
            if (element instanceof class_339 widget && widget.field_22764 && found.add(widget)) widgets.add(widget);
            if (element instanceof class_4069 parent) parent.method_25396().forEach(elements::add);
        }
        client.renderedWidgets.stream().filter(found::add).forEach(widgets::add);
        return widgets;
    }

    private static void printScreen(class_310 client) {
        client.render(mouseX, mouseY);
        if (client.field_1755 == null) {
            System.out.println("Screen: none");
            return;
        }
        System.out.println("Screen: " + client.field_1755.method_25440().getString());
        for (class_339 w : widgets(client)) {
            String text = w instanceof class_342 field ? "text \"" + field.method_1882() + "\"" + (field.getEditableColor() == 0xE0E0E0 ? "" : String.format(" color %06X", field.getEditableColor()))
                    : "\"" + w.method_25369().getString() + "\"";
            System.out.printf("  %s %s at %d,%d size %dx%d%s%n", w.getClass().getSimpleName(), text, w.field_22760, w.field_22761, w.field_22758, w.field_22759, w.field_22763 ? "" : " inactive");
        }
        if (client.tooltip != null) {
            client.tooltip.forEach(line -> System.out.println("  tooltip: " + line.text()));
        }
    }
}
