/*
 * A marker type for frame caches; it declares no methods.
 */
package app.engine;

public interface FrameCache {
}
