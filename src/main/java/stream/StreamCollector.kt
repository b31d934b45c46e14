package stream

/** Receives the values of a stream. */
interface StreamCollector {
  suspend fun emit(value: Any?)
}
