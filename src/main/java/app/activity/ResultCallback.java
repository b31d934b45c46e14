/*
 * Receives a single result of type T through onResult.
 */
package app.activity;

public interface ResultCallback<T> {
    void onResult(T result);
}
