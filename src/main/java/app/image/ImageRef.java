package app.image;

import app.handles.Handle;

// An encoded image whose bytes are a counted reference.
public class ImageRef {
    public final Handle bytes;

    public ImageRef(Handle bytes) {
        this.bytes = bytes;
    }

    public static boolean isValid(ImageRef r) {
        return r != null && r.bytes != null && r.bytes.isValid();
    }

    // A new ImageRef on the same bytes, or null when they are closed.
    public static ImageRef copy(ImageRef r) {
        Handle h = Handle.copy(r.bytes);
        return h == null ? null : new ImageRef(h);
    }

    public boolean verify() {
        return isValid(this);
    }

    public void close() {
        Handle.closeQuietly(bytes);
    }
}
