package interning

/** A map entry; key is null once a weak key was collected. */
interface MapEntry {
  val key: Any?
  val value: Any?
}
