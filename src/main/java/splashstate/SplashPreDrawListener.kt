package splashstate

import android.view.View
import android.view.ViewTreeObserver

// Holds back drawing of the view while the splash is kept, then lets it draw and removes itself.
class SplashPreDrawListener(private val view: View, val kind: Int) : ViewTreeObserver.OnPreDrawListener {
  override fun onPreDraw(): Boolean {
    if (SplashState.splashScreen != null) return false
    view.viewTreeObserver.removeOnPreDrawListener(this)
    return true
  }
}
