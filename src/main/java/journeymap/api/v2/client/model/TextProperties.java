package journeymap.api.v2.client.model;

/**
 * How an overlay's label shows: only from the minimum zoom on.
 */
public class TextProperties {
    /**
     * Defaults to 0 until set.
     */
    private int minZoom;

    public int getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(int minZoom) {
        this.minZoom = minZoom;
    }
}
