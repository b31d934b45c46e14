// Stand-in for Play services' measurement user-property task (com.google.android.gms.internal.measurement).
package com.google.android.gms.internal.measurement;

public class F3_2 implements Runnable {
    private final MeasurementClient owner;
    private final String name, value;

    public F3_2(MeasurementClient owner, String name, String value) {
        this.owner = owner;
        this.name = name;
        this.value = value;
    }

    // A null value clears the property.
    @Override public void run() {
        if (value == null) owner.properties.remove(name); else owner.properties.put(name, value);
    }
}
