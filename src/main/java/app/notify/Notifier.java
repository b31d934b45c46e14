/*
 * deliver removes the callback while holding the lock on the waiting map, then calls it after the
 * lock is released. Code that adds entries must lock the same map.
 */
package app.notify;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import app.outcome.Outcome;

// The callbacks waiting for an outcome, by request id.
public class Notifier {
    public final Map<String, Consumer<Outcome>> waiting = new HashMap<>();

    public static void deliver(Notifier n, Outcome outcome, String id) {
        Consumer<Outcome> callback;
        synchronized (n.waiting) {
            callback = n.waiting.remove(id);
        }
        // An id that is unknown, or that was already delivered, is ignored.
        if (callback != null) {
            callback.accept(outcome);
        }
    }
}
