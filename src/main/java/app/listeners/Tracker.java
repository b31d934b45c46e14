/*
 * Receives the Exception of a failed operation through onFailure.
 */
package app.listeners;

public interface Tracker {
    void onFailure(Exception e);
}
