/*
 * Holds a size fixed at construction; each ResourceLoader keeps one.
 */
package app.loader;

public class Pool {
    public final int size;

    public Pool(int size) {
        this.size = size;
    }
}
