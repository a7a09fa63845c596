package journeymap.api.v2.client.util;

import journeymap.api.v2.common.Context;

import net.minecraft.class_1937;
import net.minecraft.class_5321;

/**
 * The display an event comes from, its dimension and zoom.
 */
public record UIState(Context.UI ui, class_5321<class_1937> dimension, int zoom) {
}
