/*
 * Carries one result value, which Notifier hands to the waiting callback.
 */
package app.outcome;

public class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }
}
