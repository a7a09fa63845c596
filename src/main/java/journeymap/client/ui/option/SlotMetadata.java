package journeymap.client.ui.option;

/**
 * What a slot tells about itself or the option under the mouse, such as its tooltip.
 */
public class SlotMetadata<T> {
}
