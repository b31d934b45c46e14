/*
 * Wraps a dotted path string; isRoot is true only when the path is empty.
 */
package app.names;

public class DottedName {
    public final String path;

    public DottedName(String path) {
        this.path = path;
    }

    public boolean isRoot() {
        return path.isEmpty();
    }
}
