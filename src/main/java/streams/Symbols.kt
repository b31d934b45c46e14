package streams

object Symbols {
  /** Stands for null in a state slot. */
  @JvmField
  val NULL = Any()
}
