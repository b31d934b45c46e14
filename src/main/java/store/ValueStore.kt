package store

import stream.ValueStream

/** A store of one value: data streams it, runWithScope applies a change atomically and returns the new value. */
interface ValueStore {
  val data: ValueStream
  suspend fun runWithScope(function: suspend (Any?) -> Any?): Any?
}
