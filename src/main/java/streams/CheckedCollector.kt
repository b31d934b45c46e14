/*
 * Passes emissions through to the wrapped collector. It rejects emissions made after release or
 * from a coroutine other than the one whose context it was built with.
 */
package streams

import kotlinx.coroutines.Job
import stream.StreamCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/** Forwards values emitted from the collecting coroutine to collector, until released. */
class CheckedCollector(collector: StreamCollector, val context: CoroutineContext) : StreamCollector {
  /**
   * Nullable so that release can cut off further emissions.
   */
  private var collector: StreamCollector? = collector

  override suspend fun emit(value: Any?) {
    val downstream = checkNotNull(collector) { "Emission after the collection ended" }
    // Compares the Job of the emitting coroutine with the Job in the stored context.
    check(coroutineContext[Job] === context[Job]) { "Emission from another coroutine" }
    downstream.emit(value)
  }

  fun release() {
    collector = null
  }
}
