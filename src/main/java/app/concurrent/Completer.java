/*
 * Completes a Waiter. ATOMICS updates the Waiter's volatile value field atomically, and complete
 * then wakes blocked readers and runs the listeners.
 */
package app.concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.waiting.Waiter;

public final class Completer {
    public static final AtomicReferenceFieldUpdater<Waiter, Object> ATOMICS =
            AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Object.class, "value");

    // Wakes the threads blocked in get() and runs the listeners.
    public static void complete(Waiter w) {
        // The value must already be set when this runs; otherwise woken readers in get still see
        // null and wait again.
        synchronized (w) {
            w.notifyAll();
        }
        for (Runnable r : w.listeners) {
            r.run();
        }
    }
}
