/*
 * Checks how LoadedChunksToPoints.recalculateChunks turns chunks and their levels into outline
 * polygons, sorted into full, entity, block and inaccessible lists by level. Points are compared
 * as packed class_2338 longs at chunk corners with y 70.
 */
package journeymap.common.util;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_3193;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoadedChunksToPointsTest {
    /**
     * Shifting left by 4 multiplies by 16; for example chunk 3, 0 gives block 48, 70, 0, which
     * method_10063 packs.
     */
    private static long corner(int chunkX, int chunkZ) {
        return new class_2338(chunkX << 4, 70, chunkZ << 4).method_10063();
    }

    @Test
    void ringOfChunksGivesOneOutlineWithOneHole() {
        // A 3 by 3 square without its centre, all at level 33, lands in full. The result is one
        // outline from corner 0, 0 to 3, 3, with the centre chunk as a hole whose points run in
        // the opposite turning order.
        List<class_3193> chunks = new ArrayList<>();
        for (int x = 0; x < 3; x++)
            for (int z = 0; z < 3; z++)
                if (x != 1 || z != 1) chunks.add(new class_3193(new class_1923(x, z), 33));

        var data = LoadedChunksToPoints.recalculateChunks(chunks);

        assertEquals(1, data.full().size());
        var polygon = data.full().get(0);
        assertEquals(List.of(corner(0, 0), corner(3, 0), corner(3, 3), corner(0, 3)), polygon.outerArea().points());
        assertEquals(1, polygon.holes().size());
        assertEquals(List.of(corner(1, 1), corner(1, 2), corner(2, 2), corner(2, 1)), polygon.holes().get(0).points());
        assertTrue(data.entity().isEmpty() && data.block().isEmpty() && data.inaccessible().isEmpty());
    }

    @Test
    void eachLoadLevelGetsItsOwnOutline() {
        // The two adjacent level-31 chunks merge into one 2 by 1 entity outline whose holes are
        // null, not empty. Level 32 goes to block, 40 to inaccessible, and with no 33 full stays
        // empty.
        List<class_3193> chunks = List.of(
                new class_3193(new class_1923(0, 0), 31), new class_3193(new class_1923(1, 0), 31),
                new class_3193(new class_1923(5, 5), 32),
                new class_3193(new class_1923(-3, 0), 40));

        var data = LoadedChunksToPoints.recalculateChunks(chunks);

        assertEquals(List.of(corner(0, 0), corner(2, 0), corner(2, 1), corner(0, 1)), data.entity().get(0).outerArea().points());
        assertNull(data.entity().get(0).holes());
        assertEquals(List.of(corner(5, 5), corner(6, 5), corner(6, 6), corner(5, 6)), data.block().get(0).outerArea().points());
        assertEquals(1, data.inaccessible().size());
        assertTrue(data.full().isEmpty());
    }
}
