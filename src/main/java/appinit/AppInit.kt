package appinit

// Read before the package list is built; only its initialization matters.
object AppInit {
  @JvmField val lazyValue = Any()
}
