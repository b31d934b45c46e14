// Stand-in for a measurement flag group (com.google.android.gms.internal.measurement, obfuscated), only the members this app calls.
package com.google.android.gms.internal.measurement;

public class Q1_2 {
    private static final Q1_2 GROUP = new Q1_2();

    /** The flag group, read before its flags are. */
    public static Q1_2 a() {
        return GROUP;
    }
}
