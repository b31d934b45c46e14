/*
 * A Loader that keeps an int kind and a Pool, both fixed at construction.
 */
package app.loader;

public class ResourceLoader implements Loader {
    public final int kind;
    public final Pool pool;

    public ResourceLoader(int kind, Pool pool) {
        this.kind = kind;
        this.pool = pool;
    }
}
