/*
 * The short logEvent sets both flags to true and stamps the current wall-clock and
 * elapsed-realtime times. The long form passes everything on to dispatchEvent with immediate set
 * to false, so origin becomes eventName and name becomes eventKey.
 */
package app.util;

import android.os.Bundle;
import android.os.SystemClock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Logs measurement events; every event ends in dispatchEvent, which records it. */
public class EventDispatcher {
    public Object owner;
    /**
     * A synchronized list, so several threads can append without extra locking; iterating over it
     * still requires holding the list's lock.
     */
    public final List<Object[]> dispatched = Collections.synchronizedList(new ArrayList<>());

    public EventDispatcher() {}

    public EventDispatcher(Object owner) {
        this.owner = owner;
    }

    public void logEvent(String origin, String name, Bundle params) {
        logEvent(origin, name, params, true, true, System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }

    public void logEvent(String origin, String name, Bundle params, boolean b1, boolean b2, long timestampMillis, long elapsedRealtimeMillis) {
        dispatchEvent(origin, name, timestampMillis, elapsedRealtimeMillis, params, b1, b2, false);
    }

    public void dispatchEvent(String eventName, String eventKey, long startTime, long endTime, Bundle extras, boolean persistent, boolean silent, boolean immediate) {
        // Each entry is an eight-element array: name, key, start, end, extras, then the
        // persistent, silent and immediate flags. Readers pick values out by position.
        dispatched.add(new Object[] {eventName, eventKey, startTime, endTime, extras, persistent, silent, immediate});
    }
}
