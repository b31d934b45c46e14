package loader

/** Loads data for a model. */
interface Loader
