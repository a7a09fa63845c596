// Stand-in for Minecraft's I18n (host code, not rebuilt): English texts of every assets/*/lang/en_us.json in the
// class path's folders.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class class_1074 {
    private static Map<String, String> translations;

    public static String method_4662(String key, Object... args) {
        String text = translations().getOrDefault(key, key);
        try {
            // A bad format gives the unformatted text, where the game's I18n returns it prefixed
            // with "Format error: ".
            return String.format(text, args);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            translations = new HashMap<>();
            try {
                Enumeration<URL> roots = class_1074.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) {
                    try (Stream<Path> namespaces = Files.list(Path.of(roots.nextElement().toURI()))) {
                        for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                            try (Reader reader = Files.newBufferedReader(lang, StandardCharsets.UTF_8)) {
                                translations.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return translations;
    }
}
