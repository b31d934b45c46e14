package lifecycle

// App-wide configuration-change callbacks, each run once per lifecycle listener.
object LifecycleRegistry {
  @JvmField var calls = 0
  val callbacks: List<() -> Unit> = List(3) { { calls++ } }
}
