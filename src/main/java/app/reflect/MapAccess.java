package app.reflect;

import java.util.Map;
import java.util.NoSuchElementException;

public final class MapAccess {
    // Reads a map-backed property: the value under its name, which must be present.
    public static Object get(Map<String, ?> map, String property) {
        if (!map.containsKey(property)) {
            throw new NoSuchElementException("Key " + property + " is missing in the map.");
        }
        return map.get(property);
    }
}
