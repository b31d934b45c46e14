package measurement

/** Requests the deferred deep link; host is its AppEnvironment. */
class LinkRequester(val host: Any?)
