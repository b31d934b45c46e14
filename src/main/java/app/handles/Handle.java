/*
 * Every copy of a Handle shares one Shared holder, whose count is the number of handles still open
 * on it. Each Handle guards its own closed flag with its own monitor. The count is guarded
 * separately by the Shared monitor, and copy takes both locks in that order.
 */
package app.handles;

import java.io.Closeable;
import java.io.IOException;

// A counted reference to a shared target; the last close closes a Closeable target.
public final class Handle {
    private static final class Shared {
        final Object target;
        int count = 1;

        Shared(Object target) {
            this.target = target;
        }
    }

    private final Shared shared;
    private boolean closed;

    public Handle(Object target) {
        this(new Shared(target));
    }

    private Handle(Shared shared) {
        this.shared = shared;
    }

    public static Handle copy(Handle h) {
        if (h == null) {
            return null;
        }
        synchronized (h) {
            if (h.closed) {
                // A handle that is already closed can't be copied; the caller gets null instead.
                return null;
            }
            synchronized (h.shared) {
                h.shared.count++;
            }
            return new Handle(h.shared);
        }
    }

    public Object target() {
        return shared.target;
    }

    public synchronized boolean isValid() {
        return !closed;
    }

    public void close() {
        synchronized (this) {
            // A second close on the same handle returns here, so each handle lowers the count only
            // once.
            if (closed) {
                return;
            }
            closed = true;
        }
        synchronized (shared) {
            // For example, a handle plus one copy gives a count of 2. The first close leaves 1 and
            // returns here; the second close reaches 0 and goes on to close a Closeable target,
            // swallowing any IOException.
            if (--shared.count > 0) {
                return;
            }
        }
        if (shared.target instanceof Closeable) {
            try {
                ((Closeable) shared.target).close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeQuietly(Handle h) {
        if (h != null) {
            h.close();
        }
    }
}
