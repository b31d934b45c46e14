/*
 * Robolectric tests of the "AppInfo" module: each test builds MainActivity, fetches the module
 * through the application's ReactAppHost and calls its functions by name, either directly or via
 * async(), whose recording promise is read after later steps. Scanner and review availability
 * follow the packages that the shadow package manager lists as installed. Scan outcomes come back
 * through callOnActivityResult. The Firebase tests read what the module's calls left on the
 * FirebaseAnalytics instance.
 */
package ro.miledex.pdfreader.info

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import appbase.ReactAppHost
import appregistry.FirebaseRegistry
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.provider.FirebaseInitProvider
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboIntentSender
import pdf.vtmx.apps.MainActivity

@RunWith(RobolectricTestRunner::class)
class AppInfoTest {
  /**
   * Keeps the latest outcome; "pending" tells an unsettled call from one resolved with null, and a
   * rejection is kept as "code message".
   */
  private class P : Promise {
    var value: Any? = "pending"
    override fun resolve(value: Any?) { this.value = value }
    override fun reject(code: String, message: String?, cause: Throwable?) { value = "$code $message" }
  }

  // Answers a content URI's display name from its last segment; "empty" gives no row.
  class Names : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
      MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { if (uri.lastPathSegment != "empty") addRow(arrayOf("${uri.lastPathSegment}.pdf")) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
  }

  private val controller = Robolectric.buildActivity(MainActivity::class.java)
  private lateinit var activity: MainActivity
  private lateinit var module: Module
  private val client get() = FirebaseAnalytics.getInstance(activity).a

  @Before fun start() {
    activity = controller.setup().get()
    module = (activity.application as ReactAppHost).reactHost.module("AppInfo")
  }

  /**
   * Registers a bare PackageInfo so that the module sees the package as installed:
   * "com.google.android.gms" turns the scanner on and "com.android.vending" turns the review on.
   */
  private fun install(pkg: String) = shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
  private fun async(name: String, vararg args: Any?) = P().also { module.callAsyncFunction(name, it, *args) }
  /**
   * Feeds the activity a result under request code 4711, the way the scanner's reply arrives in
   * these tests.
   */
  private fun result(code: Int, data: Intent?) = shadowOf(activity).callOnActivityResult(4711, code, data)

  @Test fun installer() {
    shadowOf(activity.packageManager).setInstallSourceInfo(activity.packageName, "com.android.vending", "com.android.vending")
    assertEquals("com.android.vending", module.callFunction("installer"))
  }

  @Test fun displayName() {
    Robolectric.setupContentProvider(Names::class.java, "names")
    assertEquals("scan.pdf", module.callFunction("displayName", "content://names/scan"))
    assertNull(module.callFunction("displayName", "content://names/empty"))
    // A file URI needs no provider; the name is expected to be the path's last segment.
    assertEquals("b.pdf", module.callFunction("displayName", "file:///docs/b.pdf"))
  }

  @Test fun scan() {
    install("com.google.android.gms")
    assertEquals(true, module.callFunction("scanAvailable"))
    // Each scan reaches the scanner with its own options, not the first scan's
    val pageLimit = { shadowOf((shadowOf(activity).lastIntentSenderRequest.intentSender as RoboIntentSender).pendingIntent).savedIntent.getIntExtra("pageLimit", 0) }
    async("scan", 9)
    assertEquals(9, pageLimit())
    val p = async("scan", 500)
    // A request for 500 pages reaches the scanner as 100, while 9 passes through unchanged, so the
    // limit is capped at 100.
    assertEquals(100, pageLimit())
    val pdf = GmsDocumentScanningResult.Pdf(Uri.parse("file:///scan.pdf"), 3)
    // The result rides in the "extra_scanning_result" extra; its PDF URI and page count reach the
    // waiting promise as "pdf" and "pages".
    result(RESULT_OK, Intent().putExtra("extra_scanning_result", GmsDocumentScanningResult(pdf)))
    assertEquals(mapOf("pdf" to "file:///scan.pdf", "pages" to 3), p.value)
  }

  @Test fun scanErrors() {
    assertEquals(false, module.callFunction("scanAvailable"))
    assertEquals("SCAN_UNAVAILABLE Google Play services missing", async("scan", 1).value)
    install("com.google.android.gms")
    val first = async("scan", 1)
    val second = async("scan", 1)
    // Starting a second scan rejects the one still waiting with "SCAN inlocuit"; only the newest
    // promise stays open for the result.
    assertEquals("SCAN inlocuit", first.value)
    result(RESULT_CANCELED, null)
    // A cancelled scan resolves with null rather than rejecting.
    assertNull(second.value)
    val third = async("scan", 1)
    result(RESULT_OK, Intent())
    assertEquals("SCAN fara_pdf", third.value)
    shadowOf(activity).setThrowIntentSenderException(true)
    // Only the code before the first space is compared; the rest of the message is left unchecked.
    assertEquals("SCAN_UNAVAILABLE", (async("scan", 1).value as String).substringBefore(' '))
    controller.pause()
    assertEquals("SCAN fara_activitate", async("scan", 1).value)
  }

  @Test fun review() {
    // Review resolves false rather than rejecting, both without the Play Store package and after
    // pause.
    assertEquals(false, async("review").value)
    install("com.android.vending")
    assertEquals(true, async("review").value)
    controller.pause()
    assertEquals(false, async("review").value)
  }

  // Android creates the manifest's FirebaseInitProvider at start; Robolectric leaves that to the test.
  private fun firebaseStart() = Robolectric.setupContentProvider(FirebaseInitProvider::class.java)

  @Test fun analytics() {
    // Emptied so that a Firebase app from an earlier test does not count; firebaseAvailable is
    // then false until firebaseStart() runs the provider again.
    FirebaseRegistry.instances.clear()
    assertEquals(false, module.callFunction("firebaseAvailable"))
    firebaseStart()
    assertEquals(true, module.callFunction("firebaseAvailable"))
    module.callFunction("firebaseLog", "open file", mapOf("pages" to 2))
    module.callFunction("firebaseSetUser", "u1")
    assertEquals("open_file", client.events.last().first)
    assertEquals(2L, client.events.last().second.getLong("pages"))
    assertEquals("u1", client.userId)
  }

  @Test fun firebaseLogRules() {
    firebaseStart()
    // linkedMapOf keeps insertion order, so which keys survive the parameter cap is fixed: after
    // the five non-null entries, p19 still fits and p20 does not.
    val params = linkedMapOf<String, Any?>("a-b" to 1.5f, "big" to BigDecimal("2.7"), "yes" to true,
      "text" to "x".repeat(150), "list" to listOf(1), "none" to null) + (1..30).associate { "p$it" to it }
    FirebaseLog.log(activity, "é".repeat(50), params)
    val b = client.events.last().second
    // A name of 50 "é" comes out as 40 underscores: each such letter becomes "_" and the length is
    // capped at 40.
    assertEquals("_".repeat(40), client.events.last().first)
    assertEquals(1.5, b.getDouble("a_b"), 0.0)
    // BigDecimal 2.7 is stored as the Long 2, dropping the fraction, and true is stored as 1.
    assertEquals(listOf(2L, 1L), listOf(b.getLong("big"), b.getLong("yes")))
    // A 150-character string is cut to 100, and a list is stored as its text form, "[1]".
    assertEquals(listOf("x".repeat(100), "[1]"), listOf(b.getString("text"), b.getString("list")))
    assertEquals(listOf(false, true, false), listOf("none", "p19", "p20").map { b.containsKey(it) })
    FirebaseLog.setProperty(activity, "n".repeat(30), "v".repeat(40))
    // The property name is cut from 30 to 24 characters and the value from 40 to 36.
    assertEquals("v".repeat(36), client.properties["n".repeat(24)])
    FirebaseLog.setProperty(activity, "n".repeat(30), null)
    assertFalse(client.properties.containsKey("n".repeat(24)))
  }
}
