package app.task;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class Task {
    public final Object lock = new Object();
    public boolean complete;
    public Exception error;
    // Each listener with the executor it runs on.
    public final Map<Runnable, Executor> listeners = new LinkedHashMap<>();

    // Posts every listener to its executor once.
    public void notifyListeners() {
        for (Map.Entry<Runnable, Executor> e : listeners.entrySet()) {
            e.getValue().execute(e.getKey());
        }
        listeners.clear();
    }
}
