/*
 * Random 24-bit color, 0 to 0xFFFFFF, no alpha bits.
 */
package journeymap.client.cartography.color;

import java.util.concurrent.ThreadLocalRandom;

public class RGB {
    public static int randomColor() {
        return ThreadLocalRandom.current().nextInt(0x1000000);
    }
}
