package api

/** Options of a remote call; none are used yet. */
class CallOptions
