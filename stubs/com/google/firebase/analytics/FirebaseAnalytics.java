// Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase.analytics), only the members this app calls.
package com.google.firebase.analytics;

import android.content.Context;
import com.google.android.gms.internal.measurement.MeasurementClient;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final MeasurementClient a;

    private FirebaseAnalytics(MeasurementClient client) { a = client; }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics(new MeasurementClient());
        return instance;
    }
}
