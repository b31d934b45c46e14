/*
 * Supplies the application's ReactHost on invocation, building a new context and module set on
 * each call.
 */
package hostdelegate

import android.app.Application
import apperrors.UnmatchedBranchException
import com.facebook.react.ReactHost
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.permissions.PermissionsModule
import ro.miledex.pdfreader.info.AppInfoModule

// Builds the app's React host: kind 17 holds AppInfo and React Native's PermissionsModule.
class ReactHostDelegate(private val kind: Int, private val app: Application) : () -> ReactHost {
  /**
   * Only kind 17 is handled. Any other kind throws UnmatchedBranchException carrying that kind.
   */
  override fun invoke(): ReactHost = when (kind) {
    17 -> {
      // The PermissionsModule is given the same context as the host.
      val context = ReactApplicationContext(app)
      ReactHost(context, listOf(AppInfoModule()), PermissionsModule(context))
    }
    else -> throw UnmatchedBranchException(kind)
  }
}
