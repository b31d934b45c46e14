package app.util;

import android.os.Bundle;

/** Receives measurement events and network replies; both default to doing nothing. */
public interface Listener {
    default void onEvent(String origin, String name, Bundle params) {}

    default void onNetworkResponse(int code, Throwable error, byte[] body) {}
}
