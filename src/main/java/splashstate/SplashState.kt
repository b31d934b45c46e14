package splashstate

import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import splash.Result

// The splash on screen, null once it is hidden.
object SplashState {
  var splashScreen: Result? = null

  // The splash ends once React content has appeared (markers may come from any thread).
  val listener = ReactMarker.MarkerListener { name, _, _ ->
    if (name == ReactMarkerConstants.CONTENT_APPEARED) {
      Handler(Looper.getMainLooper()).post { splashScreen?.controller?.end() }
    }
  }
}

class SplashHideOptions(val timeout: Long)
