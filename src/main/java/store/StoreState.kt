package store

/** Cached store state; a higher version is newer. */
abstract class StoreState(val version: Int)
