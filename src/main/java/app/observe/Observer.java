/*
 * Receives a successful result of type T through onSuccess.
 */
package app.observe;

public interface Observer<T> {
    void onSuccess(T result);
}
