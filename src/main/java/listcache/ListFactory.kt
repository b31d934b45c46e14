/*
 * Each AppPackage yields one lifecycle listener carrying its name. ListFactory lists two packages.
 */
package listcache

class LifecycleListener(val packageName: String)

class AppPackage(val name: String) {
  fun createApplicationLifecycleListeners(): List<LifecycleListener> = listOf(LifecycleListener(name))
}

// The app's module packages.
object ListFactory {
  fun packages(): List<AppPackage> = listOf(AppPackage("appinfo"), AppPackage("splashscreen"))
}
