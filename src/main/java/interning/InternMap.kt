package interning

import equivalence.KeyEquality

/** Concurrent map split into segments picked by the high bits of the rehashed key hash. */
class InternMap(val builder: MapBuilder, val helper: EntryHelper) {
  private val equality = builder.keyEquivalence ?: KeyEquality.EQUALS
  private val segments = Array(4) { Segment() }

  fun hash(key: Any): Int = Integer.rotateLeft(equality.hash(key) * -0x3361d2af, 15) * 0x1b873593

  fun segmentFor(hash: Int): Segment = segments[hash ushr 30]

  /** The value already stored for an equal key, or null after storing value. A null key throws. */
  fun putIfAbsent(key: Any?, value: Any?): Any? {
    val hash = hash(key!!)
    return segmentFor(hash).putIfAbsent(hash, key, value)
  }

  inner class Segment {
    private val table = HashMap<Int, MutableList<MapEntry>>()

    @Synchronized
    fun getEntry(hash: Int, key: Any): MapEntry? = table[hash]?.firstOrNull { equality.equivalent(it.key, key) }

    @Synchronized
    fun putIfAbsent(hash: Int, key: Any, value: Any?): Any? {
      val bucket = table.getOrPut(hash) { ArrayList() }
      bucket.removeAll { it.key == null }
      bucket.firstOrNull { equality.equivalent(it.key, key) }?.let { return it.value }
      bucket.add(helper.newEntry(key, value))
      return null
    }
  }
}
