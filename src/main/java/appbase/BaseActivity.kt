/*
 * Each lifecycle callback first calls the superclass, then reports the same event to the ReactHost
 * taken from the application. Activity results reach the host the same way. A permission request
 * stores one listener, which then receives the platform's reply.
 */
package appbase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.react.ReactHost
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener

// The React host's activity: keeps the host told which activity is in front and shows its root view.
open class BaseActivity : Activity(), PermissionAwareActivity {
  private var permissionListener: PermissionListener? = null
  /**
   * This getter casts the application on every access, so an application that isn't a ReactAppHost
   * throws ClassCastException.
   */
  private val host: ReactHost get() = (application as ReactAppHost).reactHost

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The activity is reported as resumed before the root view is built, so the host already knows
    // it when createRootView runs.
    host.onHostResume(this)
    setContentView(host.createRootView(this))
  }

  override fun onResume() {
    super.onResume()
    host.onHostResume(this)
  }

  override fun onPause() {
    super.onPause()
    host.onHostPause(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    host.onHostDestroy(this)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    host.onActivityResult(this, requestCode, resultCode, data)
  }

  override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener?) {
    // Only the latest listener is kept; a second request made before the reply arrives replaces
    // the first listener.
    permissionListener = listener
    requestPermissions(permissions, requestCode)
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // A listener that returns true is done and is dropped.
    if (permissionListener?.onRequestPermissionsResult(requestCode, permissions, grantResults) == true) {
      permissionListener = null
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onBackPressed() {
    // The host is handed a fallback that runs invokeDefaultBack, which subclasses can override.
    host.onBackPressed { invokeDefaultBack() }
  }

  // The back action when JavaScript doesn't handle back.
  open fun invokeDefaultBack() {
    finish()
  }
}
