/*
 * Wraps the Throwable a failed computation ended with, stored as a Waiter's value.
 */
package app.concurrent;

public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
