package listcache

// The application-lifecycle listeners of all packages, null until first built.
object ListHolder {
  var listeners: List<LifecycleListener>? = null
}
