package splashstate

import android.app.Activity
import android.app.Application
import android.os.Bundle

// On S..TIRAMISU: when the activity is destroyed before its splash is hidden, the splash is ended and
// these callbacks unregister.
class SplashLifecycleCallbacks(private val activity: Activity, private val app: Application) :
  Application.ActivityLifecycleCallbacks {
  override fun onActivityDestroyed(a: Activity) {
    if (a !== activity) return
    SplashState.splashScreen?.takeIf { it.activity === a }?.controller?.end()
    app.unregisterActivityLifecycleCallbacks(this)
  }

  override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
  override fun onActivityStarted(a: Activity) {}
  override fun onActivityResumed(a: Activity) {}
  override fun onActivityPaused(a: Activity) {}
  override fun onActivityStopped(a: Activity) {}
  override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
}
