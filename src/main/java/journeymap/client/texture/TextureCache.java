/*
 * Builds identifiers in the journeymap namespace under ui/img/. getTexture and getWaypointIcon
 * return the identifier they are given.
 */
package journeymap.client.texture;

import java.util.List;

import net.minecraft.class_2960;

/**
 * Identifiers of JourneyMap's UI images and waypoint icons. No image is loaded while nothing is drawn.
 */
public class TextureCache {
    public static final class_2960 Question = uiImage("question.png");
    public static final class_2960 OPTIONS_SPRITE = uiImage("options.png");
    public static final class_2960 X_OUTLINE_SPRITE = uiImage("x_outline_icon.png");
    /**
     * Four icons in a fixed order; List.of makes the list immutable.
     */
    public static final List<class_2960> WAYPOINT_ICONS = List.of(
            new class_2960("journeymap", "ui/img/waypoint-icon.png"),
            new class_2960("journeymap", "ui/img/waypoint-icon-diamond.png"),
            new class_2960("journeymap", "ui/img/waypoint-icon-star.png"),
            new class_2960("journeymap", "ui/img/waypoint-icon-house.png"));

    public static class_2960 uiImage(String name) {
        // "question.png" gives namespace journeymap and path ui/img/question.png.
        return new class_2960("journeymap", "ui/img/" + name);
    }

    public static class_2960 getTexture(class_2960 location) {
        return location;
    }

    public static class_2960 getWaypointIcon(class_2960 location) {
        return location;
    }
}
