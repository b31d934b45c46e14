package stream;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import streams.Symbols;

/** An atomic state slot; it holds Symbols.NULL for null. */
public class AtomicState {
    public static final AtomicReferenceFieldUpdater<AtomicState, Object> valueUpdater =
            AtomicReferenceFieldUpdater.newUpdater(AtomicState.class, Object.class, "value");
    private volatile Object value;

    public AtomicState(Object initial) {
        value = initial == null ? Symbols.NULL : initial;
    }

    /** False when the slot does not equal expect; otherwise stores update (kept when equal) and returns true. */
    public synchronized boolean compareAndSet(Object expect, Object update) {
        if (!Objects.equals(value, expect)) return false;
        if (!Objects.equals(value, update)) value = update == null ? Symbols.NULL : update;
        return true;
    }
}
