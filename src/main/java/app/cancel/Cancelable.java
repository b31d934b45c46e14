/*
 * Declares a single onCanceled callback that takes no arguments.
 */
package app.cancel;

public interface Cancelable {
    void onCanceled();
}
