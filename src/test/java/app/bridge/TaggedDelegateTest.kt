/*
 * Tests TaggedDelegate, which is built from an integer kind alone, from a kind plus one wrapped
 * object, or from a single typed object, and checks that each method acts on that target. Many
 * tests read `target` and cast it to see the state a method left behind. Completion is checked for
 * pending tasks and continuations, and ordering and rejection rules for state updates. Other tests
 * cover binder parcels, digests, logged and dispatched events, drawers, request wrapping, billing
 * results, flow collection, loaders, deferred deep links, type lists, class registries and
 * interning. The shared helpers supply an application context, a SHA-256 reference value and an
 * assertion that runs suspend code.
 */
package app.bridge

import android.content.*
import android.net.Uri
import android.os.*
import android.view.*
import androidx.fragment.app.s_2
import app.util.AppEnvironment
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.load.data.i_2
import connection.HttpCall
import drawer.DrawerPanel
import http.*
import inputcontent.InputContentApi25
import interning.*
import kotlinx.coroutines.*
import loader.*
import measurement.*
import metadata.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import remote.*
import request.ServiceRequest
import result.LaunchResult
import store.*
import stream.*
import streams.Symbols
import tasks.TaskSource
import transcode.ClassPair
import upload.ProgressListener
import java.io.IOException
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class TaggedDelegateTest {
  /**
   * Robolectric application, used as the Context for views and as the source of the asset manager.
   */
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Gives the expected SHA-256 of exactly these bytes, to compare with a digest fed by
   * updateDigest.
   */
  private fun sha(vararg b: Byte) = MessageDigest.getInstance("SHA-256").digest(b)
  /**
   * Runs the block under runBlocking so suspend calls can be asserted on. It returns the thrown
   * exception so callers can also check its message.
   */
  private fun <T : Throwable> fails(type: Class<T>, block: suspend () -> Any?) = assertThrows(type) { runBlocking { block() } }

  @Test
  fun taskCompletesOnce() {
    // With only kind 0, the target is a fresh PendingTask that the test completes through the
    // delegate.
    val done = TaggedDelegate(0)
    val task = done.target as PendingTask
    var runs = 0
    task.listeners.add { runs++ }
    done.setResult("r")
    // One setResult marks the task complete, stores "r" and runs the listener exactly once.
    assertEquals(listOf(true, "r", 1), listOf(task.complete, task.result, runs))
    // Once the task is complete, each of the three completion calls must throw
    // IllegalStateException rather than overwrite the outcome.
    for (again in listOf({ done.setResult(1) }, { done.setException(Exception()) }, done::cancelTask)) fails(IllegalStateException::class.java) { again() }
    // setException on a fresh task keeps the exception itself, so its message "x" can be read
    // back.
    assertEquals("x", (TaggedDelegate(0).apply { setException(Exception("x")) }.target as PendingTask).exception!!.message)
    assertTrue((TaggedDelegate(0).apply { cancelTask() }.target as PendingTask).canceled)
  }

  @Test
  fun updateStateRules() {
    // Kind 18 wraps an AtomicState, which starts as the Uninitialized singleton.
    val store = TaggedDelegate(18)
    assertSame(Uninitialized, store.currentState())
    // ReadFailure is replaced by Loaded(3, 3), but Loaded(2, 2) arriving afterwards is not taken,
    // so the value stays 3.
    for (state in listOf(ReadFailure(IOException(), 5), Loaded(3, 3), Loaded(2, 2))) store.updateState(state)
    assertEquals(3, (store.currentState() as Loaded).value)
    val closed = Closed(IOException())
    // Once Closed is stored, a later Loaded is ignored and the same Closed instance remains.
    for (state in listOf(closed, Loaded(9, 9))) store.updateState(state)
    assertSame(closed, store.currentState())
    // Forcing the raw field to Symbols.NULL makes currentState report null and makes any further
    // updateState throw TaggedException.
    AtomicState.valueUpdater.set(store.target as AtomicState, Symbols.NULL)
    assertNull(store.currentState())
    fails(TaggedException::class.java) { store.updateState(Loaded(1, 1)) }
  }

  @Test
  fun contentInfo() {
    // Builds a real ContentInfo with the clipboard source and the plain-text flag, so every getter
    // has a known expected value.
    val clip = ClipData.newPlainText("l", "t")
    val info = ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build()
    // The delegate over a ContentInfo returns the clip, the info itself, its source and its flags.
    // Its toString wraps the info's own string in "ContentInfoCompat{...}".
    assertEquals(listOf(clip, info, ContentInfo.SOURCE_CLIPBOARD, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, "ContentInfoCompat{$info}"),
      TaggedDelegate(info).run { listOf(getClip(), getContentInfo(), getSource(), getFlags(), toString()) })
    val uri = Uri.parse("content://c/1")
    // The three-argument form, given a uri, a description and null, builds an InputContentApi25
    // whose info carries the same uri.
    assertEquals(uri, (TaggedDelegate(uri, ClipDescription("l", arrayOf("image/png")), null).target as InputContentApi25).info.contentUri)
  }

  @Test
  fun remoteCallWritesParcelOneWay() {
    val seen = mutableListOf<Any?>()
    // Fake binder that checks the interface token "svc" and then records the code, the flags, the
    // first int and, when bytes remain, the string under "k" in the trailing bundle.
    val binder = object : Binder() {
      override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface("svc")
        // addAll returns true here, which onTransact reports as the call being handled.
        return seen.addAll(listOf(code, flags, data.readInt(), if (data.dataAvail() > 0) data.readBundle()?.getString("k") else null))
      }
    }
    // Runs once with a request carrying a bundle and once with a null request.
    for (request in listOf(ServiceRequest(Bundle().apply { putString("k", "v") }), null)) {
      val source = TaskSource()
      TaggedDelegate(0, request as Any?).accept(RemoteClient(ServiceProxy("svc", binder)), source)
      // accept must complete the TaskSource's task right after the one-way transact, without
      // waiting on any reply.
      assertTrue((source.task.target as PendingTask).complete)
    }
    // Expected per call: code 1, flags 1 (Binder.FLAG_ONEWAY) and a presence int. For the request
    // that int is 1, followed by "v"; for null it is 0 and no bundle follows.
    assertEquals(listOf(1, 1, 1, "v", 1, 1, 0, null), seen)
  }

  @Test
  fun digestTakesKeyBigEndian() {
    val digest = MessageDigest.getInstance("SHA-256")
    // Kind 15 writes the data and then the key as four big-endian bytes, so data 9 with key 1
    // hashes as 9, 0, 0, 0, 1.
    TaggedDelegate(15).updateDigest(byteArrayOf(9), 1, digest)
    assertArrayEquals(sha(9, 0, 0, 0, 1), digest.digest())
    // digest() above reset the MessageDigest. With a null key nothing at all is written, not even
    // the data, so the result equals the hash of empty input.
    TaggedDelegate(15).updateDigest(byteArrayOf(9), null, digest)
    assertArrayEquals(sha(), digest.digest())
  }

  @Test
  fun measurementEvent() {
    val env = AppEnvironment()
    val service = MeasurementService(env)
    // An empty app id is only logged under the AppEnvironment tag, with a message starting "AppId
    // not known".
    TaggedDelegate(0, service).logEvent("", "ev", null)
    assertTrue(ShadowLog.getLogsForTag("AppEnvironment").single().msg.startsWith("AppId not known"))
    TaggedDelegate(0, service).logEvent("app1", "ev", Bundle())
    // Queues a no-op on the scheduler's worker and blocks until it runs, so the event queued
    // before it has been dispatched when the next line checks.
    service.scheduler().worker.submit {}.get()
    // The dispatched entry starts with the app id and the event name, in that order.
    assertEquals(listOf("app1", "ev"), env.dispatcher.dispatched.single().take(2))
  }

  @Test
  fun drawerClosesUnlessLockedOpen() {
    // Open drawer with lockMode 2.
    val params = DrawerPanel.Params().apply { open = true; lockMode = 2 }
    val drawer = View(app).apply { layoutParams = params }
    val command = TaggedDelegate(0, DrawerPanel(app))
    // handleView refuses to close it and returns false.
    assertFalse(command.handleView(drawer))
    params.lockMode = 0
    // With lockMode 0, the first call closes the drawer and returns true. The second call finds it
    // already closed and returns false.
    assertEquals(listOf(true, false, false), listOf(command.handleView(drawer), params.open, command.handleView(drawer)))
  }

  @Test
  fun uploadBodyWrapped() {
    val listener = object : ProgressListener {}
    val body = BodyWrapper(2, object : Body {}, listener)
    // wrapRequest builds a new BodyWrapper that keeps the original kind 2 and takes the given body
    // as its delegate. It uses the delegate's own listener.
    assertEquals(listOf(2, body, listener), (TaggedDelegate(0, listener).wrapRequest(body) as BodyWrapper).run { listOf(kind, delegate, listener) })
  }

  @Test
  fun externalLinkResult() {
    val received = mutableListOf<Pair<Int, Bundle?>>()
    // Covers result code 0 and result code -1. Each intent carries RESPONSE_CODE equal to code +
    // 7.
    for (code in listOf(0, -1)) {
      val activity = Robolectric.buildActivity(ProxyBillingActivityV2::class.java).create().get()
      // A fresh activity per run, since each one is expected to finish. The receiver assigned to V
      // records every code and bundle it is sent.
      activity.V = object : ResultReceiver(null) { override fun onReceiveResult(code: Int, data: Bundle?) { received += code to data } }
      TaggedDelegate(0, activity).onActivityResult(LaunchResult(code, Intent().putExtra("RESPONSE_CODE", code + 7)))
      assertTrue(activity.isFinishing)
    }
    // The receiver gets the RESPONSE_CODE value itself: 7 for result 0 and 6 for result -1. The
    // bundle's INTERNAL_LOG_ERROR_REASON is 134 for the first and 0 for the second.
    assertEquals(listOf(7 to 134, 6 to 0), received.map { it.first to it.second!!.getInt("INTERNAL_LOG_ERROR_REASON") })
  }

  @Test
  fun collectReleasesAndStoreDelegates() {
    var inner: StreamCollector? = null
    val out = mutableListOf<Any?>()
    // The block keeps the collector it is handed, emits 1 and then fails. This shows both that the
    // exception propagates and what happens to that collector afterwards.
    val block: suspend (StreamCollector) -> Unit = { inner = it; it.emit(1); throw IOException() }
    fails(IOException::class.java) { TaggedDelegate(9, block).collect(object : StreamCollector { override suspend fun emit(value: Any?) { out += value } }) }
    // After collect has ended, the collector given to the block rejects further emits with
    // IllegalStateException, so only 1 ever reaches the outer collector.
    fails(IllegalStateException::class.java) { inner!!.emit(2) }
    assertEquals(listOf<Any?>(1), out)
    val store = object : ValueStore {
      var value: Any? = 1
      override val data = object : ValueStream { override suspend fun collect(collector: StreamCollector) = collector.emit(value) }
      override suspend fun runWithScope(function: suspend (Any?) -> Any?) = function(value).also { value = it }
    }
    val delegate = TaggedDelegate(0, store)
    // data is forwarded as the same instance. runWithScope returns the function's result, and the
    // store keeps it as well (1 + 1 = 2).
    assertSame(store.data, delegate.data)
    assertEquals(listOf(2, 2), listOf(runBlocking { delegate.runWithScope { (it as Int) + 1 } }, store.value))
  }

  @Test
  fun assetLoaders() {
    val factory = TaggedDelegate(0, app.assets)
    // The factory over an AssetManager creates an AssetLoader that holds the same assets and
    // refers back to the factory itself.
    assertEquals(listOf(app.assets, factory), (factory.createLoader(LoaderRegistry()) as AssetLoader).run { listOf(assets, factory) })
    // createDataFetcher keeps the given asset path unchanged.
    assertEquals("a/b.png", (factory.createDataFetcher(app.assets, "a/b.png") as i_2).path)
  }

  /** Answers a fresh environment (app id "app"), reached through a LinkRequester for kind 23. */
  private fun respond(kind: Int, code: Int, body: String?, error: Throwable? = null, flag: Boolean = true) = AppEnvironment().also {
    it.appInfo.id = "app"
    // Sets the deep_link_params config entry, which decides whether a rejected link is still
    // dispatched.
    it.config.values["deep_link_params"] = flag
    // Kind 23 reaches the environment through a LinkRequester, while any other kind receives the
    // environment directly. A null body stays null instead of becoming empty bytes.
    TaggedDelegate(kind, if (kind == 23) LinkRequester(it) else it).onNetworkResponse(code, error, body?.toByteArray())
  }

  @Test
  fun deferredDeepLink() {
    // Log message fragments; each captured log is mapped to the first fragment it contains.
    val keys = listOf("failed", "response empty", "Failed to parse", "is empty")
    // Kind 23 and kind 0 must give identical results for every case below.
    for (kind in listOf(23, 0)) {
      val env = respond(kind, 200, """{"deeplink":"https://x.test/p?utm_campaign=c","gclid":"g","gad_source":"1","timestamp":5}""")
      // The success case dispatches exactly one event, destructured as origin, name, two unused
      // values and params.
      val (origin, name, _, _, params) = env.dispatcher.dispatched.single()
      // A 200 response marks the link fetched and stores the link and timestamp, read back as 5.0.
      // The event goes out as "_cmp" with origin "auto".
      assertEquals(listOf(true, "auto", "_cmp", "https://x.test/p?utm_campaign=c", 5.0), env.preferences.run { listOf(deepLinkFetched.value, origin, name, deepLink, deepLinkTimestamp) })
      // The params copy gclid and gad_source and leave gbraid absent. They set _cis to "ddp" and
      // take campaign from the link's utm_campaign query value.
      assertEquals(listOf("g", "1", null, "ddp", "c"), listOf("gclid", "gad_source", "gbraid", "_cis", "campaign").map { (params as Bundle).getString(it) })
      ShadowLog.clear()
      // A 500 status, or a 304 with an error, leaves the fetched flag unset so a later attempt can
      // still happen.
      assertFalse(respond(kind, 500, "{}").preferences.deepLinkFetched.value || respond(kind, 304, "{}", IOException()).preferences.deepLinkFetched.value)
      // A 204 with a null, malformed or empty deeplink still marks the link as fetched.
      for (body in listOf(null, "{", """{"deeplink":""}""")) assertTrue(respond(kind, 204, body).preferences.deepLinkFetched.value)
      // Five logs in order: "failed" for each of the two failures, then one each for the null
      // body, the unparsable body and the empty deeplink. keys.first throws if any log matches no
      // fragment.
      assertEquals(listOf(keys[0]) + keys, ShadowLog.getLogsForTag("AppEnvironment").map { keys.first { k -> k in it.msg } })
      val invalid = """{"deeplink":"no-link?gclid=g&utm_source=s","gclid":"g"}"""
      // A deeplink without a scheme is rejected. Its gclid and utm_source query values still
      // produce an event.
      val rejected = respond(kind, 200, invalid)
      // The rejected link's event carries only _cis and source.
      assertEquals(setOf("_cis", "source"), (rejected.dispatcher.dispatched.single()[4] as Bundle).keySet().toSet())
      assertNull(rejected.preferences.deepLink)
      // With deep_link_params false, a rejected link dispatches nothing at all.
      assertTrue(respond(kind, 200, invalid, flag = false).dispatcher.dispatched.isEmpty())
    }
  }

  @Test
  fun protoTypesNullableFromIndex() {
    val type = ProtoType(4, false, 7)
    // The list holds the same ProtoType three times, with both index arguments set to 1.
    val list = TaggedDelegate(TypeList(listOf(type, type, type), 1, 1))
    assertSame(type, list.getType(0))
    // Index 0 comes back as the original instance. Index 2 comes back marked nullable with
    // bitField 6 and className unchanged at 7.
    assertEquals(listOf(true, 6, 7), list.getType(2).run { listOf(nullable, bitField, className) })
    assertSame(type, TaggedDelegate(TypeList(listOf(type), 0, 0)).getType(0))
    // Arguments 1 and 0 on a one-element list throw TaggedException while the delegate is being
    // constructed.
    fails(TaggedException::class.java) { TaggedDelegate(TypeList(listOf(ProtoType(0, false, 0)), 1, 0)) }
  }

  @Test
  fun httpContinuation() {
    val call = object : HttpCall {}
    val response = HttpResponse()
    // onResponse resumes the suspended caller with the very response instance.
    assertSame(response, runBlocking { suspendCancellableCoroutine { TaggedDelegate(0, it).onResponse(call, response) } })
    assertEquals("x", fails(IOException::class.java) {
      // The first onFailure resumes with IOException "x". The second is ignored rather than
      // throwing on an already-resumed continuation.
      suspendCancellableCoroutine<HttpResponse> { TaggedDelegate(0, it).apply { onFailure(call, IOException("x")); onFailure(call, IOException("y")) } }
    }.message)
  }

  @Test
  fun registeredClasses() {
    // Kind 20 keeps its registrations in a plain ArrayList of ClassPair that the test fills
    // directly.
    val registry = TaggedDelegate(20)
    val int = Int::class.javaObjectType
    @Suppress("UNCHECKED_CAST")
    (registry.target as ArrayList<ClassPair>).addAll(listOf(ClassPair(Collection::class.java, String::class.java),
      ClassPair(ArrayList::class.java, int), ClassPair(List::class.java, String::class.java), ClassPair(Map::class.java, int)))
    // Asking with ArrayList and List yields List itself, not any registered second class.
    assertEquals(listOf(List::class.java), registry.getRegisteredClasses(ArrayList::class.java, List::class.java))
    // Asking with ArrayList and Comparable yields String once, although two matching pairs carry
    // it, and then Integer. Map's pair does not count.
    assertEquals(listOf(String::class.java, int), registry.getRegisteredClasses(ArrayList::class.java, Comparable::class.java))
  }

  @Test
  fun internReturnsStoredInstance() {
    // The same interning rules hold with no strength given and with WEAK.
    for (strength in listOf(null, Strength.WEAK)) {
      val interner = TaggedDelegate(MapBuilder(strength))
      val first = String(charArrayOf('k'))
      assertSame(first, interner.intern(first))
      // An equal but distinct string returns the first stored instance.
      assertSame(first, interner.intern(String(charArrayOf('k'))))
      fails(NullPointerException::class.java) { interner.intern(null) }
    }
    val used = MapBuilder().also { TaggedDelegate(it) }
    // Building a delegate over a MapBuilder sets its key equivalence, so a second delegate over
    // the same builder fails with this message.
    assertEquals("key equivalence was already set to EQUALS", fails(IllegalStateException::class.java) { TaggedDelegate(used) }.message)
  }

  @Test
  fun fragmentEventNotesState() {
    // Starts with y.stateSaved set to true.
    val activity = s_2().apply { y.stateSaved = true }
    TaggedDelegate(0, activity).onEvent()
    // onEvent clears y.stateSaved.
    assertFalse(activity.y.stateSaved)
  }
}
