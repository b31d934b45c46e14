// Stand-in for React Native's ReactMarker (com.facebook.react.bridge), only the members this app calls.
package com.facebook.react.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactMarker {
    public interface MarkerListener {
        void logMarker(ReactMarkerConstants name, String tag, int instanceKey);
    }

    private static final List<MarkerListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(MarkerListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void logMarker(ReactMarkerConstants name) {
        for (MarkerListener listener : listeners) listener.logMarker(name, null, 0);
    }
}
