/*
 * Holds what one renderer works with: a Pool2, its Options, a Rect and a downscale flag, all fixed
 * at construction.
 */
package app.frames;

import android.graphics.Rect;

import app.cache.Pool2;
import app.options.Options;

public class FrameRenderer {
    public final Pool2 pool;
    public final Options options;
    public final Rect rect;
    public final boolean downscale;

    public FrameRenderer(Pool2 pool, Options options, Rect rect, boolean downscale) {
        this.pool = pool;
        this.options = options;
        this.rect = rect;
        this.downscale = downscale;
    }
}
