/*
 * Maps one Bitmap to another through transform.
 */
package app.listeners;

import android.graphics.Bitmap;

public interface Handler2 {
    Bitmap transform(Bitmap bitmap);
}
