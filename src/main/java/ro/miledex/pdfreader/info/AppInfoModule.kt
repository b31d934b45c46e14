/*
 * Exposes a native module to JavaScript. It reports the app's install source, resolves a URI's
 * file name, scans documents into a PDF with ML Kit, and forwards Play Billing, in-app review and
 * Firebase logging calls to PlayBilling, the review manager and FirebaseLog. For a scan, scan
 * stores its promise in scanPromise and launches the scanner with REQ_SCAN. OnActivityResult then
 * matches that code, clears the field and settles the stored promise. Purchases reported by
 * PlayBilling reach JS through the onPurchase event, which OnCreate connects.
 */
package ro.miledex.pdfreader.info

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns

import com.google.android.play.core.review.ReviewManagerFactory
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Modul nativ expus in JS ca "AppInfo".
 *
 * `installer` spune cine a instalat app-ul:
 *   - "com.android.vending" → magazin oficial (Play);
 *   - altceva / null        → instalare manuala (sideload) sau debug.
 */
class AppInfoModule : Module() {
  // promise-ul pt. cea mai recenta scanare, completat la rezultatul din onActivityResult.
  private var scanPromise: Promise? = null

  /**
   * This request code is passed to startIntentSenderForResult and checked in OnActivityResult, so
   * results from other activities are ignored.
   */
  private val REQ_SCAN = 4711

  override fun definition() = ModuleDefinition {
    Name("AppInfo")

    // This name must match the one passed to sendEvent in the OnCreate hook below.
    Events("onPurchase")

    // La crearea modulului, achizitiile raportate de PlayBilling sunt trimise in JS ca "onPurchase".
    OnCreate { PlayBilling.onPurchase = { purchase -> sendEvent("onPurchase", purchase) } }

    Function("installer") {
      val ctx = appContext.reactContext ?: return@Function null
      try {
        // API 30 and newer use getInstallSourceInfo, and older versions use the deprecated
        // getInstallerPackageName. Any exception from either yields null, which callers cannot
        // tell apart from a sideload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          ctx.packageManager.getInstallSourceInfo(ctx.packageName).installingPackageName
        } else {
          @Suppress("DEPRECATION")
          ctx.packageManager.getInstallerPackageName(ctx.packageName)
        }
      } catch (e: Throwable) {
        null
      }
    }

    Function("displayName") { uri: String ->
      // Numele afisat al fisierului din URI; pentru URI-uri non-content, ultimul segment.
      val ctx = appContext.reactContext ?: return@Function null
      try {
        val parsed = Uri.parse(uri)
        if (parsed.scheme != "content") return@Function parsed.lastPathSegment
        val cursor = ctx.contentResolver.query(
          parsed, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null
        ) ?: return@Function null
        // use closes the cursor even if getString throws, and an empty result set gives null.
        cursor.use { if (it.moveToFirst()) it.getString(0) else null }
      } catch (e: Throwable) {
        null
      }
    }

    // --- Scanare documente → PDF (Google ML Kit) ---------------------------
    // Disponibilitate: Google Play services prezent si functional.
    // scan(): porneste UI-ul ML Kit (activity result), iar promise-ul se
    // completeaza din onActivityResult mai jos.
    Function("scanAvailable") {
      val ctx = appContext.reactContext ?: return@Function false
      try {
        // Any result other than SUCCESS reports false, including states where Play services only
        // needs an update.
        com.google.android.gms.common.GoogleApiAvailability.getInstance()
          .isGooglePlayServicesAvailable(ctx) ==
          com.google.android.gms.common.ConnectionResult.SUCCESS
      } catch (e: Throwable) {
        false
      }
    }

    AsyncFunction("scan") { pageLimit: Int, promise: Promise ->
      val activity = appContext.currentActivity
      if (activity == null) {
        promise.reject("SCAN", "fara_activitate", null)
        return@AsyncFunction
      }
      // Only one scan can be pending. A new call rejects the previous caller's promise before
      // taking the slot, so the earlier await does not hang.
      scanPromise?.reject("SCAN", "inlocuit", null)
      scanPromise = promise
      val options = GmsDocumentScannerOptions.Builder()
        // Limita de pagini, restransa la 1..100.
        .setPageLimit(pageLimit.coerceIn(1, 100))
        .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_PDF)
        .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
        .build()
      val scanner = GmsDocumentScanning.getClient(options)
      scanner.getStartScanIntent(activity)
        .addOnSuccessListener { intentSender ->
          runCatching {
            // A launch failure rejects through the scanPromise field, not the local promise, and
            // then clears it so no later result settles it twice.
            @Suppress("DEPRECATION")
            activity.startIntentSenderForResult(intentSender, REQ_SCAN, null, 0, 0, 0)
          }.onFailure { e ->
            scanPromise?.reject("SCAN_UNAVAILABLE", e.message ?: "start", e)
            scanPromise = null
          }
        }
        .addOnFailureListener { e ->
          val p = scanPromise
          // The field is cleared before the reject, so anything the reject triggers sees no
          // pending scan.
          scanPromise = null
          p?.reject("SCAN_UNAVAILABLE", e.message ?: "indisponibil", e)
        }
    }

    // Rezultatul scanarii: URI-ul PDF-ului si numarul de pagini.
    OnActivityResult { _, payload ->
      if (payload.requestCode != REQ_SCAN) return@OnActivityResult
      // A result with no pending promise, for example after a launch failure cleared it, is
      // dropped.
      val p = scanPromise ?: return@OnActivityResult
      scanPromise = null
      // A cancel resolves with null instead of rejecting, so JS can tell a cancel (null) from a
      // failure (rejection).
      if (payload.resultCode != Activity.RESULT_OK) {
        p.resolve(null)
        return@OnActivityResult
      }
      // A failure while reading the extra is treated like a missing result and ends in the
      // "fara_pdf" rejection below.
      val result = try {
        @Suppress("DEPRECATION")
        payload.data?.getParcelableExtra<GmsDocumentScanningResult>("extra_scanning_result")
      } catch (e: Throwable) {
        null
      }
      val pdf = result?.pdf
      if (pdf == null) {
        p.reject("SCAN", "fara_pdf", null)
      } else {
        // For a three-page scan this resolves to a map with the PDF's URI string under "pdf" and 3
        // under "pages".
        p.resolve(
          mapOf(
            "pdf" to pdf.uri.toString(),
            "pages" to pdf.pageCount,
          )
        )
      }
    }

    // --- Play Billing --------------------------------------------------------
    AsyncFunction("billingProducts") { productId: String, promise: Promise ->
      val ctx = appContext.reactContext
      if (ctx == null) {
        promise.reject("BILLING", "fara_context", null)
        return@AsyncFunction
      }
      val billing = PlayBilling
      // The product id is written to PlayBilling before products runs. Because PlayBilling is
      // referenced directly, the value stays set after this call.
      billing.product = productId
      billing.products(ctx) { list, error ->
        if (list != null) {
          promise.resolve(list)
        } else {
          // A null error message is replaced by "eroare".
          promise.reject("BILLING", error ?: "eroare", null)
        }
      }
    }

    AsyncFunction("billingBuy") { productId: String, offerToken: String, promise: Promise ->
      val activity = appContext.currentActivity
      if (activity == null) {
        promise.reject("BILLING", "fara_activitate", null)
        return@AsyncFunction
      }
      PlayBilling.buy(activity, productId, offerToken) { error ->
        if (error == null) {
          // This resolves true only when the callback reports no error. It carries no purchase
          // data.
          promise.resolve(true)
        } else {
          promise.reject("BILLING", error, null)
        }
      }
    }

    AsyncFunction("billingAcknowledge") { purchaseToken: String, promise: Promise ->
      val ctx = appContext.reactContext
      if (ctx == null) {
        // Unlike the other billing calls, a missing context resolves false here instead of
        // rejecting.
        promise.resolve(false)
        return@AsyncFunction
      }
      PlayBilling.acknowledge(ctx, purchaseToken) { ok -> promise.resolve(ok) }
    }

    AsyncFunction("billingPurchases") { promise: Promise ->
      val ctx = appContext.reactContext
      if (ctx == null) {
        promise.reject("BILLING", "fara_context", null)
        return@AsyncFunction
      }
      PlayBilling.purchases(ctx) { list, error ->
        if (list != null) {
          promise.resolve(list)
        } else {
          promise.reject("BILLING", error ?: "eroare", null)
        }
      }
    }

    // --- Recenzie in aplicatie (Play In-App Review) ---------------------------
    // Se rezolva cu true dupa ce fluxul s-a incheiat, false daca nu a putut porni.
    AsyncFunction("review") { promise: Promise ->
      val activity = appContext.currentActivity
      if (activity == null) {
        promise.resolve(false)
        return@AsyncFunction
      }
      // runCatching only catches exceptions thrown while creating the manager and requesting the
      // flow. The completion listeners run later, outside it.
      runCatching {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { req ->
          if (!req.isSuccessful) {
            promise.resolve(false)
            return@addOnCompleteListener
          }
          manager.launchReviewFlow(activity, req.result).addOnCompleteListener {
            // This resolves true whatever the launch task's outcome, because isSuccessful is not
            // checked here.
            promise.resolve(true)
          }
        }
      }.onFailure { promise.resolve(false) }
    }

    // --- Firebase --------------------------------------------------------------
    Function("firebaseAvailable") {
      val ctx = appContext.reactContext
      if (ctx != null) {
        FirebaseLog.available(ctx)
      } else {
        false
      }
    }

    Function("firebaseLog") { name: String, params: Map<String, Any?> ->
      val ctx = appContext.reactContext
      if (ctx != null) {
        FirebaseLog.log(ctx, name, params)
      }
      // The function always returns null to JS. Without a context, the event is dropped without
      // any signal.
      null
    }

    Function("firebaseSetUser") { userId: String? ->
      val ctx = appContext.reactContext
      if (ctx != null) {
        // A null userId is passed through unchanged to FirebaseLog.
        FirebaseLog.setUser(ctx, userId)
      }
      null
    }
  }
}
