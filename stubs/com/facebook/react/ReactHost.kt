// Stand-in for React Native's ReactHost (com.facebook.react), only the members this app calls.
package com.facebook.react

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.permissions.PermissionsModule
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.events.OnActivityResultPayload
import expo.modules.kotlin.modules.Module

class ReactHost(
  val reactContext: ReactApplicationContext,
  modules: List<Module>,
  val permissionsModule: PermissionsModule,
) {
  private val modules = modules.associateBy { it.definitionData.name }

  init {
    for (m in modules) {
      m.appContext = AppContext(reactContext)
      m.definitionData.onCreate.forEach { it() }
    }
  }

  fun module(name: String): Module = modules.getValue(name)

  fun onHostResume(activity: Activity) { reactContext.currentActivity = activity }
  fun onHostPause(activity: Activity) { if (reactContext.currentActivity === activity) reactContext.currentActivity = null }
  fun onHostDestroy(activity: Activity) = onHostPause(activity)

  fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    val payload = OnActivityResultPayload(requestCode, resultCode, data)
    for (m in modules.values) m.definitionData.onActivityResult.forEach { it(activity, payload) }
  }

  // No JS back handler here: the default back runs.
  fun onBackPressed(defaultBack: () -> Unit) = defaultBack()

  /**
   * An empty FrameLayout that shows nothing, unlike React Native's root view, which renders the JS
   * app.
   */
  fun createRootView(context: Context): View = FrameLayout(context)
}
