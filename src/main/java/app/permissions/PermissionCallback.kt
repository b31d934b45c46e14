/*
 * Maps the result of one runtime permission request onto the module's status constants and
 * resolves the promise with it; args[0] holds the grant results and args[1] the activity that is
 * asked whether a rationale may be shown.
 */
package app.permissions

import android.content.pm.PackageManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.permissions.PermissionsModule

class PermissionCallback(
    private val promise: Promise,
    private val permissionsModule: PermissionsModule,
    private val permission: String
) : Callback {
  override fun invoke(vararg args: Any?) {
    val grantResults = args[0] as IntArray
    // An empty results array counts as not granted.
    if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      promise.resolve(permissionsModule.GRANTED)
    } else {
      val activity = args[1] as PermissionAwareActivity
      if (activity.shouldShowRequestPermissionRationale(permission)) {
        promise.resolve(permissionsModule.DENIED)
      } else {
        promise.resolve(permissionsModule.NEVER_ASK_AGAIN)
      }
    }
  }
}
