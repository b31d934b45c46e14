/*
 * Takes a serializable input and a result object in one call.
 */
package app.callbacks;

import java.io.Serializable;

public interface Callback2 {
    void accept(Serializable input, Object result);
}
