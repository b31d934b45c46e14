// Stand-in for Play services' measurement user-id task (com.google.android.gms.internal.measurement).
package com.google.android.gms.internal.measurement;

public class I3_2 implements Runnable {
    private final MeasurementClient owner;
    private final String id;

    public I3_2(MeasurementClient owner, String id, int kind) {
        this.owner = owner;
        this.id = id;
    }

    // A null id clears it.
    @Override public void run() { owner.userId = id; }
}
