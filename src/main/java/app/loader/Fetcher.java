/*
 * Builds a Loader from the LoaderRegistry it is handed.
 */
package app.loader;

public interface Fetcher {
    Loader build(LoaderRegistry registry);
}
