// Stand-in for Play services' Task (com.google.android.gms.tasks), only the members this app calls.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    public void setResult(T value) { result = value; finish(); }

    public void setException(Exception e) { exception = e; finish(); }

    private void finish() {
        complete = true;
        for (OnCompleteListener<T> l : listeners) l.onComplete(this);
        listeners.clear();
    }

    public boolean isSuccessful() { return complete && exception == null; }

    /**
     * Returns whatever was stored, or null while pending or after a failure, whereas Play
     * services' Task throws IllegalStateException or RuntimeExecutionException in those cases.
     */
    public T getResult() { return result; }

    public Exception getException() { return exception; }

    // A completed task calls the listener at once.
    public Task<T> addOnCompleteListener(OnCompleteListener<T> l) {
        if (complete) l.onComplete(this); else listeners.add(l);
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) {
        return addOnCompleteListener(t -> { if (t.isSuccessful()) l.onSuccess(t.result); });
    }

    public Task<T> addOnFailureListener(OnFailureListener l) {
        return addOnCompleteListener(t -> { if (t.exception != null) l.onFailure(t.exception); });
    }
}
