/*
 * Builds the dimension providers the UI lists, each wrapping a dimension id string. Each
 * provider's name comes from the jm.dimension language key, with getSafeDimensionName as the
 * fallback.
 */
package journeymap.client.data;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import journeymap.client.Constants;

import net.minecraft.class_1937;
import net.minecraft.class_2960;

public class WorldData {
    /**
     * The three vanilla dimensions, then the other given ones.
     */
    public static List<DimensionProvider> getDimensionProviders(Collection<String> dimensionIds) {
        // LinkedHashSet keeps insertion order and drops duplicates, so a given id equal to a
        // vanilla one appears once, in its vanilla position.
        Set<String> ids = new LinkedHashSet<>();
        for (var key : List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            ids.add(key.method_29177().toString());
        }
        ids.addAll(dimensionIds);
        // toList returns an unmodifiable list.
        return ids.stream().map(DimensionProvider::new).toList();
    }

    public static String getSafeDimensionName(DimensionProvider provider) {
        return new class_2960(provider.getDimensionId()).method_12832();
    }

    public static class DimensionProvider {
        private final String dimensionId;

        /**
         * Private, so providers come only from getDimensionProviders.
         */
        private DimensionProvider(String dimensionId) {
            this.dimensionId = dimensionId;
        }

        public String getDimensionId() {
            return dimensionId;
        }

        /**
         * The dimension's English name, or its path when the language has none.
         */
        public String getName() {
            String key = "jm.dimension." + new class_2960(dimensionId).method_12832();
            String name = Constants.getString(key);
            // A looked-up string equal to its key counts as no translation and falls back to
            // getSafeDimensionName.
            return name.equals(key) ? getSafeDimensionName(this) : name;
        }
    }
}
