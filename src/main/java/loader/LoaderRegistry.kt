package loader

/** The registry loaders are built for. */
class LoaderRegistry
