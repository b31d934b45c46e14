package splash

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import pdf.vtmx.apps.R
import splashstate.SplashHideOptions
import splashstate.SplashState

// The activity's splash screen handle.
class Result(val activity: Activity) {
  val controller = SplashController(this)
}

// Shows the splash as a plain overlay on the window's decor and takes it away again.
class SplashController(private val owner: Result) {
  private var view: View? = null

  fun show() {
    val activity = owner.activity
    val splash = View(activity)
    splash.id = R.id.splash_overlay
    splash.setBackgroundColor(activity.getColor(R.color.splash_background))
    val match = ViewGroup.LayoutParams.MATCH_PARENT
    (activity.window.decorView as ViewGroup).addView(splash, match, match)
    view = splash
  }

  // Schedules the hide: the splash is gone options.timeout ms from now at the latest.
  fun hide(options: SplashHideOptions) {
    Handler(Looper.getMainLooper()).postDelayed({ end() }, options.timeout)
  }

  // Removes the splash and releases the state, so the content draws.
  fun end() {
    view?.let { (it.parent as? ViewGroup)?.removeView(it) }
    view = null
    if (SplashState.splashScreen === owner) SplashState.splashScreen = null
  }
}
