/*
 * Builds maps from ValuePair arguments; a later pair with the same key replaces an earlier one.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilders {
    public static HashMap hashMapOf(ValuePair... pairs) {
        // A HashMap keeps no order among the pairs.
        HashMap map = new HashMap();
        put(map, pairs);
        return map;
    }

    /**
     * The map keeps the order of the pairs.
     */
    public static Map mapOf(ValuePair... pairs) {
        Map map = new LinkedHashMap();
        put(map, pairs);
        return map;
    }

    private static void put(Map map, ValuePair[] pairs) {
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }
}
