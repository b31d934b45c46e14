package app.util;

// An environment component filled on first use.
public abstract class LazyValue {
    protected final AppEnvironment env;
    private boolean done;

    protected LazyValue(AppEnvironment env) {
        this.env = env;
    }

    // Fills the values; true asks for another run on the next read.
    protected abstract boolean refreshLocale();

    protected final synchronized void checkToRunLocale() {
        if (!done) {
            done = !refreshLocale();
        }
    }
}
