package loader

/** Builds a loader for the registry. */
interface Fetcher {
  fun createLoader(registry: LoaderRegistry): Loader
}
