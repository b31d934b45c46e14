/*
 * A stream of values, delivered to a collector when collected.
 */
package stream

interface ValueStream {
  suspend fun collect(collector: StreamCollector)
}
