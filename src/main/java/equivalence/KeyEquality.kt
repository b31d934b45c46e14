package equivalence

/** Key equality by equals/hashCode. */
enum class KeyEquality {
  EQUALS;

  fun equivalent(a: Any?, b: Any?): Boolean = a == b

  fun hash(key: Any?): Int = key?.hashCode() ?: 0
}
