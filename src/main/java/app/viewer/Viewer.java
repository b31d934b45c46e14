/*
 * Holds a Context and an int kind, both fixed at construction.
 */
package app.viewer;

import android.content.Context;

public class Viewer {
    public final Context context;
    public final int kind;

    public Viewer(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
