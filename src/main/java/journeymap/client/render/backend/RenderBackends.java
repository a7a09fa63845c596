package journeymap.client.render.backend;

import net.minecraft.class_4587;

/**
 * The render backend of this client: the host's own drawing.
 */
public class RenderBackends {
    private static final RenderBackends INSTANCE = new RenderBackends();

    /**
     * The same backend for every caller.
     */
    public static RenderBackends get() {
        return INSTANCE;
    }

    public RenderContext context(class_4587 matrices) {
        // A new context for each draw call.
        return new RenderContext(matrices);
    }
}
