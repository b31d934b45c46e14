/*
 * A marker type for cache keys; it declares no methods.
 */
package app.cache;

public interface Key {
}
