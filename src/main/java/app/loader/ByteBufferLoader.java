/*
 * Pairs the app's Resources with another Loader and keeps both as given, adding no loading logic
 * of its own.
 */
package app.loader;

import android.content.res.Resources;

// Resource ids through the Uri loader.
public class ByteBufferLoader implements Loader {
    public final Resources resources;
    public final Loader uriLoader;

    public ByteBufferLoader(Resources resources, Loader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }
}
