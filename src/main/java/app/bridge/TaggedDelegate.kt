/*
 * Puts many small callback and helper interfaces onto one class. Each instance is built for one
 * role and keeps the object it works on in target, which every method casts to the type it needs.
 * The constructors choose that object: a pending task, a four-byte buffer, an atomic store state,
 * a list of protocol types, an intern map, a ContentInfo and so on. The matching methods then read
 * or update it. The kind field changes behaviour only in onNetworkResponse and toString, so
 * callers must pair each method with an instance built for that method's target type.
 */
package app.bridge

import accessibility.ViewCommand

import api.CallOptions
import api.RemoteCall

import billing.BillingSetup

import cache.DigestUpdater

import compression.CompressingExporter

import connection.HttpCall

import content.ContentCompat

import drawer.DrawerPanel

import equivalence.KeyEquality

import export.ImageExporter

import exporters.TaggedExporter

import holders.TaggedHolder

import host.EventCallback

import http.Body
import http.BodyWrapper
import http.HttpCallback
import http.HttpResponse

import inputcontent.InputContentApi25

import interning.EntryHelpers
import interning.InternMap
import interning.MapBuilder
import interning.MapEntry
import interning.Placeholder
import interning.Strength

import loader.AssetFetcherFactory
import loader.AssetLoader
import loader.Fetcher
import loader.Loader
import loader.LoaderRegistry

import app.util.AppEnvironment
import measurement.EventSink
import measurement.Flags
import measurement.LinkRequester
import app.util.Listener
import measurement.MeasurementService
import measurement.Utils

import metadata.ProtoType
import metadata.TypeList

import picker.FileInfo
import picker.Notifier
import picker.VideoMetadataException

import remote.RemoteClient
import remote.ServiceProxy

import request.ServiceRequest

import result.LaunchResult
import result.ResultCallback

import source.DataSource

import store.Closed
import store.Loaded
import store.ReadFailure
import store.StoreState
import store.Uninitialized
import store.ValueStore

import stream.AtomicState
import stream.StreamCollector
import stream.ValueStream

import streams.CheckedCollector
import streams.Symbols

import tasks.TaskSource

import transcode.ClassPair

import upload.BodyFactory
import upload.ProgressListener

import util.Formats
import util.LogEventTask
import util.MediaFiles

import android.content.ClipData
import android.content.ClipDescription
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.ContentInfo
import android.view.View

import androidx.fragment.app.s_2

import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.load.data.d_2
import com.bumptech.glide.load.data.i_2
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.internal.measurement.Q1_2
import com.google.android.gms.internal.play_billing.r_2
import com.google.android.gms.internal.play_billing.t_2

import expo.modules.imagepicker.ImagePickerAsset
import expo.modules.imagepicker.ImagePickerOptions
import expo.modules.imagepicker.ImagePickerResponse
import expo.modules.imagepicker.MediaType

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.coroutineScope

import org.json.JSONException
import org.json.JSONObject

/**
 * Shared implementation of many small callbacks; [kind] selects the behaviour
 * where the implemented methods overlap, [target] holds the wrapped object.
 */
class TaggedDelegate : ResultCallback, RemoteCall, ValueStream, DigestUpdater, ContentCompat, Fetcher,
    AssetFetcherFactory, ViewCommand, HttpCallback, BodyFactory, ValueStore, EventSink, Listener,
    EventCallback {
    /**
     * Set once by every constructor. It is read only by onNetworkResponse (23 against any other
     * value) and toString (11).
     */
    val kind: Int
    /**
     * Its runtime type depends on the constructor used. Every method casts it without checking, so
     * calling a method on an instance built for another role fails with ClassCastException. The
     * (kind, unused) constructor leaves it null.
     */
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Completes the task with a failure while holding the task's lock. Waiting threads are woken
     * with notifyAll, and listeners run before the lock is released.
     */
    fun setException(e: Exception) {
        val task = target as PendingTask
        synchronized(task.lock) {
            if (!task.complete) {
                task.complete = true
                task.exception = e
                (task.lock as Object).notifyAll()
                task.notifyListeners()
                return
            }
        }
        // Reached only when the task was already complete, because the successful path returns
        // from inside the synchronized block.
        throw IllegalStateException("Cannot set the error on a completed task.")
    }

    /**
     * Delegates to trySetResult and turns a false return, meaning the task was already finished,
     * into an exception instead of ignoring the second result.
     */
    fun setResult(result: Any?) {
        if (!(target as PendingTask).trySetResult(result)) {
            throw IllegalStateException("Cannot set the result of a completed task.")
        }
    }

    /**
     * Lock-free update of the shared store state. It reads the current value, computes the
     * replacement and retries until compareAndSet succeeds. A concurrent writer therefore just
     * causes another pass, with the merge rule applied to the fresher value.
     */
    fun updateState(newState: StoreState) {
        val state = target as AtomicState
        while (true) {
            // The atomic slot stores Symbols.NULL in place of null, so the sentinel is mapped back
            // before the state is matched by type.
            var current: Any? = AtomicState.valueUpdater.get(state)
            if (current === Symbols.NULL) {
                current = null
            }
            // A newer loaded version replaces the old one; a closed store keeps its state
            val updated: StoreState = when (val old = current as StoreState?) {
                is ReadFailure, Uninitialized -> newState
                is Loaded -> if (newState.version > old.version) newState else old
                is Closed -> old
                else -> throw TaggedException(8)
            }
            // Example: the current state is Loaded version 3. A new state with version 5 is
            // stored; one with version 2 leaves version 3 in place, but the compare-and-set still
            // runs and ends the loop.
            if (state.compareAndSet(current ?: Symbols.NULL, updated)) {
                return
            }
        }
    }

    override fun getClip(): ClipData = (target as ContentInfo).clip

    /**
     * Sends the request as a one-way binder transaction and completes the caller's task with null.
     * If transact throws, the exception propagates and the task is left incomplete.
     */
    override fun accept(client: Any?, completion: Any?) {
        val serviceClient = client as RemoteClient
        val source = completion as TaskSource
        val proxy = serviceClient.getService() as ServiceProxy
        val request = target as ServiceRequest?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }
        try {
            // FLAG_ONEWAY means the call does not wait for the remote side, which is why no reply
            // parcel is passed. The finally block returns the parcel to the pool even when
            // transact throws.
            proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            parcel.recycle()
        }
        source.task.setResult(null)
    }

    /**
     * Feeds the signature bytes and then the four-byte form of key into the digest. A null key
     * returns before anything is added, so the digest stays unchanged.
     */
    override fun updateDigest(signatures: ByteArray, key: Any?, message: MessageDigest) {
        val value = key as Int? ?: return
        message.update(signatures)
        val buffer = target as ByteBuffer
        synchronized(buffer) {
            // The buffer comes from the kind 15 constructor and is shared. Resetting the position
            // and holding its monitor keeps concurrent callers from interleaving. For example,
            // value 7 writes the big-endian bytes 00 00 00 07.
            buffer.position(0)
            message.update(buffer.putInt(value).array())
        }
    }

    /**
     * An event without an app id is dropped and logged as an error when the service has an
     * environment. Otherwise the work moves to a worker thread as a LogEventTask, which also
     * receives this object.
     */
    override fun logEvent(appId: String?, name: String?, params: Bundle?) {
        val service = target as MeasurementService
        if (TextUtils.isEmpty(appId)) {
            val environment = service.environment
            if (environment != null) {
                val logger = environment.logger
                AppEnvironment.checkLogger(logger)
                logger.error.logValue("AppId not known when logging event", name)
            }
            return
        }
        // Nothing is logged on the calling thread; the scheduler decides when the task runs.
        service.scheduler().runOnWorker(LogEventTask(this, appId, name, params))
    }

    /**
     * Returns true only when it actually closed the view. A view that is closed, or whose lock
     * mode is 2, is left alone and reported as not handled.
     */
    override fun handleView(view: View): Boolean {
        val drawer = target as DrawerPanel
        if (DrawerPanel.isOpen(view) && drawer.getLockMode(view) != 2) {
            drawer.close(view)
            return true
        }
        return false
    }

    /**
     * Wraps the given body in a new kind 2 BodyWrapper that reports to the ProgressListener held
     * in target.
     */
    override fun wrapRequest(body: BodyWrapper): Body {
        return BodyWrapper(2, body, target as ProgressListener)
    }

    /**
     * Forwards a billing launch result to the activity's receiver and always finishes the
     * activity, whether or not a receiver was set.
     */
    override fun onActivityResult(result: Any?) {
        val activity = target as ProxyBillingActivityV2
        val launchResult = result as LaunchResult
        val data = launchResult.data
        val resultCode = launchResult.resultCode
        var bundle: Bundle? = data?.extras
        // Any result code other than -1 (Activity.RESULT_OK) creates a bundle if the intent had no
        // extras and records the error reason and details in it. When the result is OK and there
        // are no extras, the receiver gets a null bundle.
        if (resultCode != -1) {
            if (bundle == null) {
                bundle = Bundle()
            }
            t_2.h("ProxyBillingActivityV2", "Launch external link flow finished with resultCode: $resultCode")
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134)
            bundle.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "Launch external link flow finished with error resultCode: $resultCode"
            )
        }
        // The response code is taken from the intent data, not from resultCode, so both codes are
        // checked and logged separately.
        val responseCode = t_2.e(data, "ProxyBillingActivityV2").a
        val receiver = activity.V
        if (receiver != null) {
            receiver.send(responseCode, bundle)
        } else {
            t_2.h("ProxyBillingActivityV2", "Launch external link flow result receiver is null")
        }
        if (responseCode != 0) {
            t_2.h("ProxyBillingActivityV2", "Launch external link flow finished with billing responseCode: $responseCode")
        }
        activity.finish()
    }

    override fun getSource(): Int = (target as ContentInfo).source

    override val data: ValueStream
        get() = (target as ValueStore).data

    /**
     * Runs the wrapped suspend block against a CheckedCollector tied to the caller's coroutine
     * context. The finally block releases the checked collector even when the block throws or is
     * cancelled.
     */
    override suspend fun collect(collector: StreamCollector) {
        val checked = CheckedCollector(collector, coroutineContext)
        try {
            (target as suspend (StreamCollector) -> Unit).invoke(checked)
        } finally {
            checked.release()
        }
    }

    /**
     * Passes this object as the factory the loader uses, so data fetchers come from
     * createDataFetcher below.
     */
    override fun createLoader(registry: LoaderRegistry): Loader {
        return AssetLoader(0, target as AssetManager, this)
    }

    /**
     * Handles the deferred deep-link fetch. Kind 23 reaches the environment through a
     * LinkRequester's host; any other kind holds the AppEnvironment directly. Both branches follow
     * the same steps: reject bad status codes, mark the link as fetched, parse the JSON body,
     * validate the link, log an event and save the link.
     */
    override fun onNetworkResponse(code: Int, error: Throwable?, body: ByteArray?) {
        when (kind) {
            23 -> {
                val requester = target as LinkRequester
                // Only 200, 204 and 304 count as success. Any other status is logged as a warning,
                // together with the error, and processing stops.
                if (code != 200 && code != 204 && code != 304) {
                    val logger = (requester.host as AppEnvironment).logger
                    AppEnvironment.checkLogger(logger)
                    logger.warning.logPair(code, error, "Network Request for Deferred Deep Link failed. response, exception")
                    return
                }
                // A successful status that still arrives with an error skips to the warning at the
                // end of this branch.
                if (error == null) {
                    val environment = requester.host as AppEnvironment
                    val preferences = environment.preferences
                    val config = environment.config
                    val logger = environment.logger
                    val utils = environment.utils
                    AppEnvironment.checkComponent(preferences)
                    // The fetched flag is set before the body is examined, so an empty, unparsable
                    // or invalid response still counts as fetched.
                    preferences.deepLinkFetched.set(true)
                    if (body != null && body.isNotEmpty()) {
                        val response = String(body)
                        try {
                            val json = JSONObject(response)
                            // optString and optDouble supply defaults instead of throwing. Only
                            // malformed JSON reaches the JSONException handler.
                            val deepLink = json.optString("deeplink", "")
                            if (TextUtils.isEmpty(deepLink)) {
                                AppEnvironment.checkLogger(logger)
                                logger.debug.log("Deferred Deep Link is empty.")
                                return
                            }
                            val gclid = json.optString("gclid", "")
                            val gbraid = json.optString("gbraid", "")
                            val gadSource = json.optString("gad_source", "")
                            // A missing timestamp is saved as 0.0.
                            val timestamp = json.optDouble("timestamp", 0.0)
                            val params = Bundle()
                            AppEnvironment.checkComponent(utils)
                            // An invalid link is not saved. At most an event is logged, and only
                            // when the flag and app check pass; that event carries the link
                            // parameters (passed with false) but not gclid, gbraid or gad_source.
                            if (!utils.isValidDeepLink(deepLink)) {
                                AppEnvironment.checkLogger(logger)
                                logger.warning.logTriple(
                                    "Deferred Deep Link validation failed. gclid, gbraid, deep link",
                                    gclid,
                                    gbraid,
                                    deepLink
                                )
                                Q1_2.a()
                                // When this condition fails, the invalid link produces only the
                                // warning above.
                                if (config.isEnabled(null, Flags.deepLinkParams) &&
                                    Utils.isSupportedApp(environment.appInfo().appId())
                                ) {
                                    utils.addLinkParams(params, Uri.parse(deepLink), false)
                                    params.putString("_cis", "ddp")
                                    val dispatcher = environment.dispatcher
                                    AppEnvironment.checkDispatcher(dispatcher)
                                    dispatcher.logEvent("auto", "_cmp", params)
                                }
                                return
                            }
                            // gbraid and gad_source are added only when non-empty, while gclid is
                            // always added, possibly as an empty string. Example: the body
                            // {"deeplink":"x","gclid":"g"} gives the params gclid=g and _cis=ddp.
                            if (!TextUtils.isEmpty(gbraid)) {
                                params.putString("gbraid", gbraid)
                            }
                            if (!TextUtils.isEmpty(gadSource)) {
                                params.putString("gad_source", gadSource)
                            }
                            params.putString("gclid", gclid)
                            params.putString("_cis", "ddp")
                            Q1_2.a()
                            if (config.isEnabled(null, Flags.deepLinkParams) &&
                                Utils.isSupportedApp(environment.appInfo().appId())
                            ) {
                                utils.addLinkParams(params, Uri.parse(deepLink), true)
                            }
                            val dispatcher = environment.dispatcher
                            AppEnvironment.checkDispatcher(dispatcher)
                            dispatcher.logEvent("auto", "_cmp", params)
                            // Saving happens after the event is dispatched, and only for a link
                            // that passed validation.
                            utils.saveDeepLink(deepLink, timestamp)
                            return
                        } catch (e: JSONException) {
                            val errorLogger = environment.logger
                            AppEnvironment.checkLogger(errorLogger)
                            errorLogger.error.logValue("Failed to parse the Deferred Deep Link response. exception", e)
                            return
                        }
                    }
                    // Reached when the body is null or has zero bytes.
                    AppEnvironment.checkLogger(logger)
                    logger.debug.log("Deferred Deep Link response empty.")
                    return
                }
                val logger = (requester.host as AppEnvironment).logger
                AppEnvironment.checkLogger(logger)
                logger.warning.logPair(code, error, "Network Request for Deferred Deep Link failed. response, exception")
            }
            else -> {
                // The same flow as kind 23, except that the dispatcher, config and logger are read
                // from the environment before the status check.
                val environment = target as AppEnvironment
                val dispatcher = environment.dispatcher
                val config = environment.config
                val logger = environment.logger
                // This branch applies the same success set of 200, 204 and 304 as kind 23.
                if (code != 200 && code != 204 && code != 304) {
                    AppEnvironment.checkLogger(logger)
                    logger.warning.logPair(code, error, "Network Request for Deferred Deep Link failed. response, exception")
                    return
                }
                if (error == null) {
                    val preferences = environment.preferences
                    AppEnvironment.checkComponent(preferences)
                    preferences.deepLinkFetched.set(true)
                    if (body != null && body.isNotEmpty()) {
                        val response = String(body)
                        try {
                            val json = JSONObject(response)
                            val deepLink = json.optString("deeplink", "")
                            if (TextUtils.isEmpty(deepLink)) {
                                AppEnvironment.checkLogger(logger)
                                logger.debug.log("Deferred Deep Link is empty.")
                                return
                            }
                            val gclid = json.optString("gclid", "")
                            val gbraid = json.optString("gbraid", "")
                            val gadSource = json.optString("gad_source", "")
                            val timestamp = json.optDouble("timestamp", 0.0)
                            val params = Bundle()
                            val utils = environment.utils
                            AppEnvironment.checkComponent(utils)
                            if (!utils.isValidDeepLink(deepLink)) {
                                AppEnvironment.checkLogger(logger)
                                logger.warning.logTriple(
                                    "Deferred Deep Link validation failed. gclid, gbraid, deep link",
                                    gclid,
                                    gbraid,
                                    deepLink
                                )
                                Q1_2.a()
                                if (config.isEnabled(null, Flags.deepLinkParams) &&
                                    Utils.isSupportedApp(environment.appInfo().appId())
                                ) {
                                    utils.addLinkParams(params, Uri.parse(deepLink), false)
                                    params.putString("_cis", "ddp")
                                    dispatcher.logEvent("auto", "_cmp", params)
                                }
                                return
                            }
                            if (!TextUtils.isEmpty(gbraid)) {
                                params.putString("gbraid", gbraid)
                            }
                            if (!TextUtils.isEmpty(gadSource)) {
                                params.putString("gad_source", gadSource)
                            }
                            params.putString("gclid", gclid)
                            params.putString("_cis", "ddp")
                            Q1_2.a()
                            if (config.isEnabled(null, Flags.deepLinkParams) &&
                                Utils.isSupportedApp(environment.appInfo().appId())
                            ) {
                                utils.addLinkParams(params, Uri.parse(deepLink), true)
                            }
                            dispatcher.logEvent("auto", "_cmp", params)
                            utils.saveDeepLink(deepLink, timestamp)
                            return
                        } catch (e: JSONException) {
                            AppEnvironment.checkLogger(logger)
                            logger.error.logValue("Failed to parse the Deferred Deep Link response. exception", e)
                            return
                        }
                    }
                    AppEnvironment.checkLogger(logger)
                    logger.debug.log("Deferred Deep Link response empty.")
                    return
                }
                AppEnvironment.checkLogger(logger)
                logger.warning.logPair(code, error, "Network Request for Deferred Deep Link failed. response, exception")
            }
        }
    }

    /**
     * Delegates to the wrapped store, adapting the function into the lambda form the store
     * expects.
     */
    override suspend fun runWithScope(function: suspend (Any?) -> Any?): Any? {
        return (target as ValueStore).runWithScope { function(it) }
    }

    /**
     * The asset manager and path are passed through with a fixed third argument of 0.
     */
    override fun createDataFetcher(assets: AssetManager, path: String): d_2 = i_2(assets, path, 0)

    override fun getFlags(): Int = (target as ContentInfo).flags

    override fun getContentInfo(): ContentInfo = target as ContentInfo

    /**
     * Indexes the list built by the TypeList constructor (kind 26). An index outside that list
     * throws IndexOutOfBoundsException.
     */
    fun getType(index: Int): ProtoType {
        return (target as List<*>)[index] as ProtoType
    }

    /**
     * Looks up the display name and size through the content resolver. It returns null when the
     * query gives no cursor, when there is no first row, or when reading the columns throws.
     */
    fun getFileInfo(uri: Uri): FileInfo? {
        val projection = listOf("_display_name", "_size").toTypedArray()
        // The two projected names are the OpenableColumns display-name and size columns. Any
        // provider can be queried for them.
        val cursor = requireContext().contentResolver.query(uri, projection, null, null, null) ?: return null
        cursor.use {
            if (!it.moveToFirst()) {
                return null
            }
            // runCatching turns any exception from the column reads into a null result. The use
            // block closes the cursor on every path.
            return runCatching {
                // getColumnIndex returns -1 for a missing column. That column's field becomes null
                // while the other may still be filled.
                val nameIndex = it.getColumnIndex("_display_name").takeIf { index -> index != -1 }
                val name = if (nameIndex != null) it.getString(nameIndex) else null
                val sizeIndex = it.getColumnIndex("_size").takeIf { index -> index != -1 }
                val size = if (sizeIndex != null) it.getLong(sizeIndex) else null
                FileInfo(name, size)
            }.getOrNull()
        }
    }

    /**
     * Resumes the suspended caller with the response. It does not check whether the continuation
     * is still active; onFailure does.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        (target as CancellableContinuation<HttpResponse>).resumeWith(Result.success(response))
    }

    /**
     * Reads the React context from the notifier's holder. An empty holder raises
     * IllegalArgumentException, so every caller needs the context to be alive.
     */
    fun requireContext(): ReactApplicationContext {
        return (target as Notifier).appContext.reactContextHolder.get()
            ?: throw IllegalArgumentException("React Application Context is null")
    }

    /**
     * Reads the slot without retrying or changing it, mapping the Symbols.NULL sentinel back to
     * null.
     */
    fun currentState(): StoreState? {
        val value = AtomicState.valueUpdater.get(target as AtomicState)
        return (if (value === Symbols.NULL) null else value) as StoreState?
    }

    /**
     * Synchronized on this object so that the class-pair list in target is read consistently with
     * other synchronized callers.
     */
    @Synchronized
    fun getRegisteredClasses(modelClass: Class<*>, targetClass: Class<*>): ArrayList<Class<*>> {
        val list = ArrayList<Class<*>>()
        // Example: if targetClass is a supertype of modelClass, the result is just [targetClass]
        // and the registered pairs are not consulted.
        if (targetClass.isAssignableFrom(modelClass)) {
            list.add(targetClass)
            return list
        }
        // Otherwise it collects, in list order and without duplicates, every registered output
        // type whose input accepts modelClass and which is itself a subtype of targetClass.
        for (entry in target as ArrayList<ClassPair>) {
            if (entry.from.isAssignableFrom(modelClass) && targetClass.isAssignableFrom(entry.to) &&
                !list.contains(entry.to)
            ) {
                list.add(entry.to)
            }
        }
        return list
    }

    /**
     * Exports the picked image into a new cache file. It then optionally adds base64 data and
     * EXIF, and builds the asset from the exported dimensions and the source's name and size.
     */
    suspend fun handleImage(sourceUri: Uri, options: ImagePickerOptions): ImagePickerAsset {
        val notifier = target as Notifier
        // A quality of exactly 1.0 uses the kind 13 exporter; any lower value compresses with that
        // quality.
        val exporter: ImageExporter =
            if (options.quality == 1.0) TaggedExporter(13) else CompressingExporter(notifier, options.quality)
        // requireNotNull throws IllegalArgumentException when the resolver reports no type, so an
        // untyped URI aborts the export.
        val mimeType = requireNotNull(MediaFiles.getType(requireContext().contentResolver, sourceUri))
        val cacheDirectory = notifier.appContext.cacheDirectory()
        // The extension follows the MIME suffix, matched without regard to case. For example,
        // image/webp gives .webp, while image/heic logs a warning and falls back to .jpeg.
        val extension = if (mimeType.endsWith("png", true)) {
            ".png"
        } else if (mimeType.endsWith("gif", true)) {
            ".gif"
        } else if (mimeType.endsWith("bmp", true)) {
            ".bmp"
        } else if (mimeType.endsWith("webp", true)) {
            ".webp"
        } else {
            if (!mimeType.endsWith("jpeg", true)) {
                Log.w("ExponentImagePicker", "Image file $mimeType is of unsupported type. Falling back to JPEG instead.")
            }
            ".jpeg"
        }
        val outputFile = MediaFiles.createFile(cacheDirectory, extension)
        val exported = exporter.export(sourceUri, outputFile, requireContext().contentResolver)
        // Base64.NO_WRAP yields one line with no breaks. The value stays null when the exported
        // data cannot be read.
        val base64 = if (options.base64) {
            exported.readData(requireContext().contentResolver)?.let {
                Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP)
            }
        } else {
            null
        }
        // EXIF is read inside coroutineScope, so the call suspends until the read finishes or
        // fails.
        val exif: Bundle? = if (options.exif) {
            val contentResolver = requireContext().contentResolver
            coroutineScope { exported.readExif(contentResolver) }
        } else {
            null
        }
        val fileInfo = getFileInfo(sourceUri)
        val outputUri = Uri.fromFile(outputFile).toString()
        // Name and size fall back to the output file when the source provider does not supply
        // them.
        val fileName = fileInfo?.displayName ?: outputFile.name
        val fileSize = fileInfo?.size ?: outputFile.length()
        val assetId = MediaFiles.getAssetId(sourceUri)
        return ImagePickerAsset(
            assetId,
            MediaType.IMAGE,
            outputUri,
            exported.width,
            exported.height,
            fileName,
            fileSize,
            mimeType,
            base64,
            exif
        )
    }

    override fun toString(): String {
        return when (kind) {
            11 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * Copies the picked video into a new .mp4 cache file and reads width, height, rotation and
     * duration from the copy rather than from the source.
     */
    suspend fun handleVideo(sourceUri: Uri): ImagePickerAsset {
        val outputFile = MediaFiles.createFile((target as Notifier).appContext.cacheDirectory(), ".mp4")
        val contentResolver = requireContext().contentResolver
        // Copy the picked video into the cache file
        coroutineScope {
            // If the resolver returns no stream, nothing is copied and metadata is read from the
            // file as created.
            contentResolver.openInputStream(sourceUri)?.use { input ->
                outputFile.outputStream().use { output -> input.copyTo(output) }
            }
        }
        val outputUri = Uri.fromFile(outputFile)
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(requireContext(), outputUri)
            val fileInfo = getFileInfo(sourceUri)
            val mimeType = MediaFiles.getType(requireContext().contentResolver, sourceUri)
            val width = MediaFiles.extractInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = MediaFiles.extractInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val rotation = MediaFiles.extractInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            // A rotated video reports swapped dimensions
            val assetWidth: Int
            val assetHeight: Int
            // Example: a 1920 by 1080 video with rotation 90 is reported as 1080 wide and 1920
            // high; rotations 0 and 180 keep the stored dimensions.
            if (rotation % 180 != 0) {
                assetWidth = height
                assetHeight = width
            } else {
                assetWidth = width
                assetHeight = height
            }
            val uriString = outputUri.toString()
            // Unlike handleImage, these stay null when getFileInfo gives nothing; they do not fall
            // back to the copied file.
            val fileName = fileInfo?.displayName
            val fileSize = fileInfo?.size
            val duration = MediaFiles.extractInt(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION)
            val assetId = MediaFiles.getAssetId(sourceUri)
            return ImagePickerAsset(
                assetId,
                MediaType.VIDEO,
                uriString,
                assetWidth,
                assetHeight,
                fileName,
                fileSize,
                mimeType,
                duration = duration,
                rotation = rotation
            )
        } catch (e: VideoMetadataException) {
            // Rewraps the metadata failure with the output file, so whoever catches it can see
            // which copied file was involved.
            throw VideoMetadataException(outputFile, e)
        } finally {
            // Releases the retriever on every path, including the rethrow.
            retriever.release()
        }
    }

    /**
     * Returns the canonical instance equal to sample. It looks for an existing entry with a live
     * key; when there is none, it inserts sample with a placeholder value.
     */
    fun intern(sample: String?): Any? {
        val map = target as InternMap
        do {
            val entry: MapEntry? = if (sample == null) {
                null
            } else {
                val hash = map.hash(sample)
                map.segmentFor(hash).getEntry(hash, sample)
            }
            // An entry whose key is null is not returned; the loop tries to insert again instead.
            if (entry != null) {
                val key = entry.key
                if (key != null) {
                    return key
                }
            }
        } while (map.putIfAbsent(sample, Placeholder.VALUE) != null)
        // Reached only when putIfAbsent returned null, meaning this call inserted sample. A
        // non-null return means another entry is present, so the lookup repeats.
        return sample
    }

    /**
     * Fails the suspended call with the IOException.
     */
    override fun onFailure(call: HttpCall, e: IOException) {
        val continuation = target as CancellableContinuation<HttpResponse>
        // Resumes only if the continuation has not yet completed, so a continuation that has
        // already been resumed or cancelled is left as it is.
        if (!continuation.isCompleted) {
            continuation.resumeWith(Result.failure(e))
        }
    }

    override fun onEvent() {
        (target as s_2).y.N()
    }

    fun onBitmapLoaded(bitmap: Bitmap) {}

    /**
     * Converts each picked item in order, suspending on each. An item with no type becomes a bare
     * asset holding only its URI, while videos and images are copied into cache files.
     */
    suspend fun buildResponse(media: List<Pair<MediaType?, Uri>>, options: ImagePickerOptions): ImagePickerResponse {
        val assets = media.map { (type, uri) ->
            when (type) {
                null -> ImagePickerAsset(type = null, uri = uri.toString())
                MediaType.VIDEO -> handleVideo(uri)
                MediaType.IMAGE -> handleImage(uri, options)
                else -> throw TaggedException(8)
            }
        }
        return ImagePickerResponse(false, assets)
    }

    /**
     * Like setResult, this turns a refused cancellation of an already finished task into an
     * exception.
     */
    fun cancelTask() {
        if (!(target as PendingTask).trySetCanceled()) {
            throw IllegalStateException("Cannot cancel a completed task.")
        }
    }

    /**
     * The boolean is ignored; target stays null until it is assigned.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    /**
     * Only the data source is kept as target, with kind fixed at 5.
     */
    constructor(source: DataSource, options: CallOptions) {
        kind = 5
        target = source
    }

    /**
     * The cast throws ClassCastException if the setup's service is not an r_2.
     */
    constructor(setup: BillingSetup) {
        kind = 2
        target = setup.service as r_2
    }

    /**
     * Builds the target from kind alone. 15 backs updateDigest, 18 backs updateState and
     * currentState starting from Uninitialized, and every unlisted kind gets a fresh PendingTask
     * for setResult, setException and cancelTask.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            1 -> HashSet<Any?>()
            15 -> ByteBuffer.allocate(4)
            18 -> AtomicState(Uninitialized)
            20 -> ArrayList<Any?>()
            else -> PendingTask()
        }
    }

    /**
     * Copies the type list, and when bit 1 of the bit field is set, marks every type from
     * firstNullable onward as nullable. Example: with four types and firstNullable 2, the types at
     * indexes 2 and 3 are rebuilt and indexes 0 and 1 are kept as they were.
     */
    constructor(types: TypeList) {
        kind = 26
        var records: List<ProtoType> = types.types
        if (types.bitField and 1 == 1) {
            val firstNullable = types.firstNullable
            // Types from the first nullable index on are marked nullable
            records = records.mapIndexed { index, record ->
                if (index >= firstNullable) {
                    // Each rebuilt type gets bit 2 set in its own bit field and the nullable flag
                    // set to true.
                    val builder = ProtoType.newBuilder(record)
                    builder.bitField = builder.bitField or 2
                    builder.nullable = true
                    val nullableRecord = builder.buildPartial()
                    // buildPartial skips validation, so an incomplete rebuilt type is rejected
                    // here.
                    if (!nullableRecord.isInitialized()) {
                        throw TaggedException(11)
                    }
                    nullableRecord
                } else {
                    record
                }
            }
        }
        target = records
    }

    /**
     * Sets the builder's key equivalence to EQUALS and creates the intern map used by intern().
     */
    constructor(builder: MapBuilder) {
        kind = 7
        val equality = KeyEquality.EQUALS
        val current = builder.keyEquivalence as KeyEquality?
        if (current != null) {
            // A builder whose key equivalence was already set is refused instead of being
            // overwritten.
            throw IllegalStateException(Formats.format("key equivalence was already set to %s", current))
        }
        builder.keyEquivalence = equality
        // A null key strength is treated as STRONG. WEAK selects weak entries, and any other
        // strength raises AssertionError.
        val strength = builder.keyStrength as Strength?
        val map = if ((strength ?: Strength.STRONG) == Strength.STRONG) {
            InternMap(builder, EntryHelpers.strongEntries)
        } else {
            if ((strength ?: Strength.STRONG) != Strength.WEAK) {
                throw AssertionError()
            }
            InternMap(builder, EntryHelpers.weakEntries)
        }
        target = map
    }

    /**
     * On API 25 (N_MR1) and above, the platform-backed InputContentApi25 holds the values; below
     * that, a kind 16 holder keeps them.
     */
    constructor(uri: Uri, clip: ClipDescription, extras: Uri?) {
        kind = 13
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            InputContentApi25(uri, clip, extras)
        } else {
            TaggedHolder(16, uri, clip, extras)
        }
    }

    /**
     * Stores the function as the target with kind 9.
     */
    constructor(function: Function2<*, *, *>) {
        kind = 9
        target = function
    }

    /**
     * Kind 11 is the only kind toString formats specially. The ContentInfo is also what getClip,
     * getSource, getFlags and getContentInfo read.
     */
    constructor(target: ContentInfo) {
        kind = 11
        this.target = target
    }
}
