/*
 * Looks up a registered loader by the exact ordered pair of model class and data class.
 */
package app.loader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Loaders by [model class, data class].
public class LoaderRegistry {
    public final Map<List<Class<?>>, Loader> loaders = new HashMap<>();

    public Loader build(Class<?> modelClass, Class<?> dataClass) {
        // List.of rejects null elements, so a null class throws NullPointerException. A pair that
        // was never registered returns null.
        return loaders.get(List.of(modelClass, dataClass));
    }
}
