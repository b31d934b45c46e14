/*
 * Entry makers for InternMap. Weak entries hold the key through a WeakReference, so the key reads
 * null once collected.
 */
package interning

import java.lang.ref.WeakReference

/** Makes the entries of an InternMap. */
fun interface EntryHelper {
  fun newEntry(key: Any, value: Any?): MapEntry
}

object EntryHelpers {
  val strongEntries = EntryHelper { k, v ->
    object : MapEntry {
      override val key = k
      override val value = v
    }
  }
  val weakEntries = EntryHelper { k, v ->
    object : WeakReference<Any>(k), MapEntry {
      // Read through on each access, so it turns null after collection.
      override val key: Any? get() = get()
      override val value = v
    }
  }
}
