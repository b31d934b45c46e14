// Stand-in for Play services' measurement client (com.google.android.gms.internal.measurement): keeps what it is sent.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Pair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementClient {
    public final List<Pair<String, Bundle>> events = new ArrayList<>();
    public final Map<String, String> properties = new HashMap<>();
    public String userId;

    // Runs the task (event, user property or user id) on the calling thread.
    public void a(Runnable task) { task.run(); }
}
