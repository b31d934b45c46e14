/*
 * Shows a splash screen before React Native starts, publishes it through SplashState so the
 * registered ReactMarker listener and the content pre-draw listener can reach it, requests its
 * hide with the default option duration, and only then runs super.onCreate. Back on API 30 and
 * lower moves the task to the background instead of finishing.
 */
package pdf.vtmx.apps

import android.os.Build
import android.os.Bundle
import android.view.View
import appbase.BaseActivity
import com.facebook.react.bridge.ReactMarker
import expo.modules.splashscreen.SplashScreenOptions
import splash.Result
import splashstate.SplashHideOptions
import splashstate.SplashLifecycleCallbacks
import splashstate.SplashPreDrawListener
import splashstate.SplashState

class MainActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    // Show the splash screen before super.onCreate.
    val screen = Result(this)
    screen.controller.show()
    SplashState.splashScreen = screen
    ReactMarker.addListener(SplashState.listener)
    val content = findViewById<View>(android.R.id.content)!!
    val preDraw = SplashPreDrawListener(content, 0)
    content.viewTreeObserver.addOnPreDrawListener(preDraw)
    val options = SplashScreenOptions()
    SplashState.splashScreen?.let { splashScreen ->
      splashScreen.controller.hide(SplashHideOptions(options.duration))
    }
    // S through TIRAMISU is an inclusive range, so the callbacks are registered only on API 31 to
    // 33.
    if (Build.VERSION.SDK_INT in Build.VERSION_CODES.S..Build.VERSION_CODES.TIRAMISU) {
      val app = application
      app.registerActivityLifecycleCallbacks(
        SplashLifecycleCallbacks(this, app)
      )
    }
    // Passing null rather than savedInstanceState means no saved state is restored when the
    // activity is recreated.
    super.onCreate(null)
  }

  override fun invokeDefaultBack() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      if (!moveTaskToBack(false)) {
        // For non-root activities, use the default implementation to finish them.
        super.invokeDefaultBack()
      }
    } else {
      // Use the default back implementation on Android S and higher.
      super.invokeDefaultBack()
    }
  }
}
