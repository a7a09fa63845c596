/*
 * Describes an overlay image by its pixel size and an anchor offset. The native-image constructor
 * takes the size from the image through method_4307 and method_4323, and the texture constructor
 * takes the width and height passed in. Both anchors start at 0 until centerAnchors sets them.
 */
package journeymap.api.v2.client.model;

import net.minecraft.class_1011;
import net.minecraft.class_2960;

/**
 * An overlay's image: a native image, or a region of a texture, with the point that sits on the overlay's block.
 */
public class MapImage {
    private final class_1011 image;
    private final class_2960 location;
    private final int width;
    private final int height;
    private double anchorX;
    private double anchorY;

    public MapImage(class_1011 image) {
        this.image = image;
        this.location = null;
        this.width = image.method_4307();
        this.height = image.method_4323();
    }

    public MapImage(class_2960 location, int x, int y, int width, int height, int color, float opacity) {
        this.image = null;
        this.location = location;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getAnchorX() {
        return anchorX;
    }

    public double getAnchorY() {
        return anchorY;
    }

    public MapImage centerAnchors() {
        // A 16 by 9 image gets anchors 8.0 and 4.5; returning this allows chaining after
        // construction.
        this.anchorX = width / 2.0;
        this.anchorY = height / 2.0;
        return this;
    }
}
