package app.waiting;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// A future: value is null while pending, then the outcome (a Failure when it failed).
public class Waiter {
    public volatile Object value;
    public final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public synchronized Object get() throws InterruptedException {
        while (value == null) {
            wait();
        }
        return value;
    }
}
