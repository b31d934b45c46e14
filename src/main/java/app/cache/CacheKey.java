/*
 * A cache key compared by name. Keys with equal names are equal and share the name's hash, so they
 * find the same entry in hash-based maps.
 */
package app.cache;

public class CacheKey implements Key {
    public final String name;

    public CacheKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKey && name.equals(((CacheKey) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
