/*
 * A marker type for loaders; it declares no methods.
 */
package app.loader;

public interface Loader {
}
