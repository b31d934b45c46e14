/*
 * Tests the permissions module reached through the application's ReactAppHost. It also tests
 * PermissionCallback, which turns request results into a value resolved on a promise. The promise
 * only records what resolve receives, so each test compares the whole results list. One test
 * completes a real activity permission request and then asks again after granting. The other feeds
 * result arrays straight into the callback while changing the shadow's rationale setting.
 */
package app.permissions

import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import appbase.ReactAppHost
import com.facebook.react.bridge.Promise
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdf.vtmx.apps.MainActivity

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
  /**
   * Collects every value resolved on the promise, in order, across a test.
   */
  private val results = mutableListOf<Any?>()
  private val promise = object : Promise { override fun resolve(value: Any?) { results += value } }
  /**
   * A fully set-up MainActivity, which handles the permission request and whose application
   * supplies the module.
   */
  private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  private val perms = (activity.application as ReactAppHost).reactHost.permissionsModule

  @Test fun requestPermission() {
    // The permission is not granted yet, so this starts an activity permission request that the
    // test answers below.
    perms.requestPermission(CAMERA, promise)
    val req = shadowOf(activity).lastRequestedPermission
    // Passes the request's own code and permissions back with a grant, which resolves the first
    // "granted".
    activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
    shadowOf(activity.application).grantPermissions(CAMERA)
    // Once the shadow application holds CAMERA, asking again resolves "granted" as well.
    perms.requestPermission(CAMERA, promise)
    assertEquals(listOf("granted", "granted"), results)
  }

  @Test fun deniedResults() {
    val callback = PermissionCallback(promise, perms, CAMERA)
    shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(CAMERA, true)
    // Denied while a rationale should be shown resolves "denied".
    callback.invoke(intArrayOf(PERMISSION_DENIED), activity)
    // An empty result array also resolves "denied".
    callback.invoke(intArrayOf(), activity)
    shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(CAMERA, false)
    // Denied with no rationale resolves "never_ask_again".
    callback.invoke(intArrayOf(PERMISSION_DENIED), activity)
    assertEquals(listOf("denied", "denied", "never_ask_again"), results)
  }
}
