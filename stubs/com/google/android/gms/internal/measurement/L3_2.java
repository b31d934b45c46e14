// Stand-in for Play services' measurement log-event task (com.google.android.gms.internal.measurement).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Pair;

public class L3_2 implements Runnable {
    private final MeasurementClient owner;
    private final String name;
    private final Bundle params;

    public L3_2(MeasurementClient owner, String origin, String name, Bundle params, boolean flag) {
        this.owner = owner;
        this.name = name;
        this.params = params;
    }

    /**
     * Only listed here; Play services logs the event.
     */
    @Override public void run() { owner.events.add(new Pair<>(name, params)); }
}
