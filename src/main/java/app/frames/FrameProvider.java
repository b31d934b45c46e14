/*
 * Builds a FrameRenderer for the given Options and Rect.
 */
package app.frames;

import android.graphics.Rect;

import app.options.Options;

public interface FrameProvider {
    FrameRenderer createRenderer(Options options, Rect rect);
}
