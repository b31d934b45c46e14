package store

/** Terminal state of a closed store. */
class Closed(val error: Throwable) : StoreState(Int.MAX_VALUE)
