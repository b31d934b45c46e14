// Stand-in for SoLoader (com.facebook.soloader), only the members this app calls; it loads nothing.
package com.facebook.soloader;

import android.content.Context;
import java.io.IOException;

public class SoLoader {
    public static ExternalSoMapping o;
    public static Context context;
    public static ExternalSoMapping initMapping;
    public static boolean initialized;

    public static void init(Context context, int flags) throws IOException {
        SoLoader.context = context;
        initMapping = o;
        initialized = true;
    }
}
