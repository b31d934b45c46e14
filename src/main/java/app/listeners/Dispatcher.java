/*
 * Takes an id, an action code and a Bundle of arguments, and returns a boolean.
 */
package app.listeners;

import android.os.Bundle;

public interface Dispatcher {
    boolean handleResult(int id, int action, Bundle args);
}
