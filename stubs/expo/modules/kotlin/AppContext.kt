// Stand-in for Expo's AppContext (expo.modules.kotlin), only the members this app calls.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File
import java.lang.ref.WeakReference

class AppContext(reactApplicationContext: ReactApplicationContext) {
  val reactContextHolder = WeakReference(reactApplicationContext)
  val reactContext: Context? get() = reactContextHolder.get()
  val currentActivity: Activity? get() = reactContextHolder.get()?.currentActivity
  // What the modules sent to JS with sendEvent, in order.
  val events = mutableListOf<Pair<String, Any?>>()

  fun cacheDirectory(): File = reactContextHolder.get()!!.cacheDir
}
