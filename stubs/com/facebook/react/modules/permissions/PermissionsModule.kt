// Stand-in for React Native's PermissionsModule (com.facebook.react.modules.permissions), only the members this app calls.
package com.facebook.react.modules.permissions

import android.content.pm.PackageManager
import android.util.SparseArray
import app.permissions.PermissionCallback
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener

class PermissionsModule(private val reactContext: ReactApplicationContext) {
  val GRANTED = "granted"
  val DENIED = "denied"
  val NEVER_ASK_AGAIN = "never_ask_again"
  private val callbacks = SparseArray<Callback>()
  private var requestCode = 0

  // Resolves at once when the permission is held, else asks the current activity and settles on its result.
  fun requestPermission(permission: String, promise: Promise) {
    if (reactContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
      promise.resolve(GRANTED)
      return
    }
    val activity = reactContext.currentActivity as PermissionAwareActivity
    callbacks.put(requestCode, PermissionCallback(promise, this, permission))
    activity.requestPermissions(arrayOf(permission), requestCode++, PermissionListener { code, _, results ->
      callbacks.get(code)?.invoke(results, activity)
      callbacks.remove(code)
      callbacks.size() == 0
    })
  }
}
