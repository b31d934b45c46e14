/*
 * A serializable holder of a single string id.
 */
package app.outcome;

import java.io.Serializable;

public class Payload implements Serializable {
    public final String id;

    public Payload(String id) {
        this.id = id;
    }
}
