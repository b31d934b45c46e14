// Stand-in for Play services' ConnectionResult (com.google.android.gms.common), only the members this app calls.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
