/*
 * Tests TaggedHolder, built from an integer kind, a kind plus a wrapped object, or a single typed
 * object. Each test checks the behaviour that construction selects. Cases cover an image cache of
 * copied references, once-only completion, big-endian header reading with short reads and skips,
 * latches, error events and animator assembly. They also cover bitmap flipping, result routing,
 * loader construction, stream encoding with a pooled buffer, shared renderer pools, class lookup
 * and registry printing. Helpers record which references get closed and build cache and reader
 * holders over in-memory data.
 */
package app.stream

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.os.SystemClock
import android.view.View
import androidx.emoji2.text.p_2
import androidx.fragment.app.A_2
import androidx.fragment.app.D_2
import androidx.fragment.app.q_2
import app.activity.ActivityResult
import app.bridge.Bridge
import app.buffers.BufferPool
import app.builders.AnnotationBuilder
import app.cache.CacheKey
import app.classinfo.ClassInfo
import app.compat.DialogV31
import app.components.ComponentSet
import app.concurrent.Failure
import app.decode.Decoder
import app.encode.EncodeOptions
import app.engine.Animator
import app.engine.FrameCache
import app.handles.Handle
import app.header.EndOfStream
import app.image.ImageRef
import app.loader.ByteBufferLoader
import app.loader.Loader
import app.loader.LoaderRegistry
import app.loader.ResourceLoader
import app.metadata.MetadataVersion
import app.names.ClassId
import app.names.Member
import app.names.PackageName
import app.notify.Notifier
import app.options.Options
import app.outcome.Outcome
import app.outcome.Payload
import app.registry.Registry
import app.task.Task
import app.util.AppEnvironment
import app.viewer.Viewer
import app.waiting.Waiter
import com.android.billingclient.api.ProxyBillingActivityV2
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import expo.modules.imagemanipulator.FlipType
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.File
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.function.Consumer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import pdf.vtmx.apps.MainActivity

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
  /**
   * Names of the handles whose Closeable has run, in order, so tests can tell which references
   * were released.
   */
  private val closed = mutableListOf<String>()
  /**
   * Each ImageRef gets its own Handle whose close records the given name.
   */
  private fun ref(name: String) = ImageRef(Handle(Closeable { closed += name }))
  /**
   * Kind 0 over a HashMap from CacheKey to ImageRef acts as the image cache.
   */
  private fun cache(vararg e: Pair<CacheKey, ImageRef>) = TaggedHolder(0, hashMapOf(*e))
  /**
   * Kind 0 over a byte stream acts as the header reader. The ints are narrowed to bytes, so 0xFF
   * is stored as -1.
   */
  private fun reader(vararg b: Int): TaggedHolder = TaggedHolder(0, ByteArrayInputStream(ByteArray(b.size) { b[it].toByte() }))

  @Test fun imageCacheGetGivesCopiesAndEvictsClosed() {
    val k = CacheKey("a"); val stored = ref("x"); val h = cache(k to stored)
    // get returns a new ImageRef rather than the stored one, and both share the same underlying
    // target.
    val copy = h.get(k)!!
    assertNotSame(stored, copy); assertSame(stored.bytes.target(), copy.bytes.target())
    stored.close()
    // Once the stored reference is closed, get returns null and removes the entry from the map.
    assertNull(h.get(k)); assertTrue((h.value as Map<*, *>).isEmpty())
  }

  @Test fun imageCacheRemoveRules() {
    val k = CacheKey("a"); val stored = ref("x"); val h = cache(k to stored)
    // A reference to a different target does not match, so the entry stays.
    h.remove(k, ref("other")); assertTrue((h.value as Map<*, *>).containsKey(k))
    // copy shares the stored target, so it counts as the same entry for remove.
    val h2 = cache(k to ref("y")); val sameTarget = ImageRef.copy((h2.value as Map<*, *>)[k] as ImageRef)
    h2.remove(k, sameTarget); assertTrue((h2.value as Map<*, *>).isEmpty())
    // Removing a missing key does nothing and does not throw.
    h2.remove(CacheKey("missing"), sameTarget)
    // Passing an already-closed reference throws IllegalArgumentException.
    assertThrows(IllegalArgumentException::class.java) { h2.remove(k, ref("z").apply { close() }) }
    val h3 = cache(k to ref("r"), CacheKey("b") to ref("s"), CacheKey("c") to ref("t"))
    // remove with only a key closes the stored reference ("r") and leaves the other two entries.
    h3.remove(k); assertTrue("r" in closed); assertEquals(2, (h3.value as Map<*, *>).size)
    // closeAll closes every remaining reference and empties the map.
    h3.closeAll(); assertTrue(closed.containsAll(listOf("s", "t"))); assertTrue((h3.value as Map<*, *>).isEmpty())
  }

  @Test fun taskErrorCompletesOnce() {
    val h = TaggedHolder(2); val task = h.value as Task; var ran = false
    // The executor runs listeners inline, so `ran` is already set when setError returns.
    task.listeners[Runnable { ran = true }] = Executor { it.run() }
    val e = Exception("x"); h.setError(e)
    assertTrue(task.complete && ran); assertSame(e, task.error)
    // A second completion attempt throws instead of replacing the first error.
    assertThrows(IllegalStateException::class.java) { h.setError(Exception()) }
  }

  @Test fun waiterFailsOnce() {
    val w = Waiter(); var runs = 0; w.listeners += Runnable { runs++ }
    val h = TaggedHolder(0, w); val e = Exception("first")
    // The second setException is ignored: the Failure keeps the first exception and the listener
    // runs once.
    h.setException(e); h.setException(Exception("second"))
    assertSame(e, (w.get() as Failure).exception); assertEquals(1, runs)
  }

  @Test fun headerReaderReadsBigEndianUnsigned() {
    val r = reader(0x12, 0x34, 0xFF)
    // 0x12, 0x34 reads as 0x1234, big-endian. 0xFF reads as 255 rather than -1, because the byte
    // is taken as unsigned.
    assertEquals(0x1234, r.readUInt16()); assertEquals(255.toShort(), r.readUInt8())
    // Reading past the last byte throws EndOfStream.
    assertThrows(EndOfStream::class.java) { r.readUInt8() }
  }

  @Test fun headerReaderReadAndSkipEdgeCases() {
    val buf = ByteArray(10)
    val trickle = object : FilterInputStream(ByteArrayInputStream(byteArrayOf(1, 2, 3, 4, 5))) {
      // Hands out at most 2 bytes per call, so read must loop to collect all 5.
      override fun read(b: ByteArray, off: Int, len: Int) = super.read(b, off, minOf(len, 2))
    }
    assertEquals(5, TaggedHolder(0, trickle).read(5, buf))
    // Asking for 10 bytes when only 4 exist returns 4 instead of throwing.
    assertEquals(4, reader(1, 2, 3, 4).read(10, buf))
    // A zero-length request returns 0 even on an empty stream.
    assertEquals(0, reader().read(0, buf))
    // A positive request that gets no bytes at all throws EndOfStream.
    assertThrows(EndOfStream::class.java) { reader().read(10, buf) }
    // A negative count skips nothing.
    assertEquals(0L, reader(1).skip(-5))
    // Skipping past the end stops at the stream's 30 bytes.
    assertEquals(30L, TaggedHolder(0, ByteArrayInputStream(ByteArray(30))).skip(100))
    val stalled = object : FilterInputStream(ByteArrayInputStream(ByteArray(5))) { override fun skip(n: Long) = 0L }
    // The stream's skip always returns 0, yet the holder still skips 3 bytes, leaving 2 available.
    assertEquals(3L, TaggedHolder(0, stalled).skip(3)); assertEquals(2, stalled.available())
  }

  @Test fun latchCountsDownOnEveryOutcome() {
    listOf<(TaggedHolder) -> Unit>({ it.onSuccess(1) }, { it.onFailure(Exception()) }, { it.onCanceled() }).forEach {
      // Kind 29 holds a CountDownLatch. Success, failure and cancellation each leave its count at
      // zero.
      val h = TaggedHolder(29); it(h); assertEquals(0L, (h.value as CountDownLatch).count)
    }
  }

  @Test fun errorEventIsLoggedAsErr() {
    val d = AppEnvironment().dispatcher; val h = TaggedHolder(0, d); val b = Bundle()
    // An empty app id sends the event as an error event.
    h.onEvent("", "x", b)
    val e = d.dispatched.last()
    // It goes out with origin "auto" and name "_err", the same bundle instance and the current
    // elapsedRealtime. That matches because Robolectric's clock does not move between these calls.
    assertEquals(listOf("auto", "_err"), e.take(2)); assertSame(b, e[4]); assertEquals(SystemClock.elapsedRealtime(), e[3])
    // With a non-empty app id, onEvent throws IllegalStateException.
    assertThrows(IllegalStateException::class.java) { h.onEvent("app", "x", b) }
  }

  @Test fun createBuildsAnimatorFromComponents() {
    val ds = List(4) { object : Decoder {} }; val cs = List(2) { object : FrameCache {} }; val p = p_2()
    val a = TaggedHolder(0, ComponentSet(ds[0], ds[1], ds[2], ds[3], cs[0], cs[1], p)).create() as Animator
    // create builds an Animator whose seven fields hold the four decoders, the two frame caches
    // and the p_2 instance in constructor order.
    assertEquals(ds + cs + p, listOf(a.first, a.second, a.third, a.fourth, a.fifth, a.sixth, a.seventh))
  }

  /**
   * NATIVE graphics mode is needed so setPixel and getPixel work on real pixel data.
   */
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Test fun flipMirrorsTheBitmap() {
    val b = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888).apply { setPixel(0, 0, Color.RED); setPixel(1, 0, Color.BLUE) }
    val f = TaggedHolder(FlipType.HORIZONTAL).transform(b)
    // A horizontal flip swaps the two pixels of a 2×1 bitmap.
    assertEquals(listOf(Color.BLUE, Color.RED), listOf(f.getPixel(0, 0), f.getPixel(1, 0)))
    val v = Bitmap.createBitmap(1, 2, Bitmap.Config.ARGB_8888).apply { setPixel(0, 0, Color.RED); setPixel(0, 1, Color.BLUE) }
    // A vertical flip moves the bottom pixel to the top of a 1×2 bitmap.
    assertEquals(Color.BLUE, TaggedHolder(FlipType.VERTICAL).transform(v).getPixel(0, 0))
  }

  @Test fun activityResultByType() {
    val act = Robolectric.buildActivity(ProxyBillingActivityV2::class.java).create().get(); var code = -1
    act.T = object : ResultReceiver(null) { override fun onReceiveResult(c: Int, d: Bundle?) { code = c } }
    // Kind 3 over the billing activity forwards RESPONSE_CODE 7 to the receiver in T and then
    // finishes the activity.
    TaggedHolder(3, act).onResult(ActivityResult(0, Intent().putExtra("RESPONSE_CODE", 7)))
    assertEquals(7, code); assertTrue(act.isFinishing)
    val m = D_2(); var seen: List<Any?>? = null; val data = Intent()
    m.c.a["w1"] = object : q_2() { override fun onActivityResult(rc: Int, res: Int, d: Intent?) { seen = listOf(rc, res, d) } }
    // With kind 0 over m, the A_2 entry naming "w1" and 5 routes the result to the fragment stored
    // under "w1".
    m.C.add(A_2("w1", 5)); TaggedHolder(0, m).onResult(ActivityResult(-1, data))
    // That fragment gets 5 as its request code, followed by the result code and the same intent.
    assertEquals(listOf(5, -1, data), seen)
    // C is left empty after the result has been routed.
    TaggedHolder(0, m).onResult(ActivityResult(-1, data)); assertTrue(m.C.isEmpty())
  }

  @Test fun notifierDeliversForPayloadId() {
    val n = Notifier(); var got: Outcome? = null; n.waiting["a"] = Consumer { got = it }
    // accept delivers the outcome to the consumer waiting under the payload's id and removes that
    // waiter.
    val o = Outcome(1); TaggedHolder(0, n).accept(Payload("a"), o)
    assertSame(o, got); assertTrue(n.waiting.isEmpty())
  }

  @Test fun loaderByType() {
    // Kind 12 builds a ResourceLoader whose pool is the holder's own value.
    val h12 = TaggedHolder(12); assertSame(h12.value, (h12.build(LoaderRegistry()) as ResourceLoader).pool)
    val reg = LoaderRegistry(); val uri = object : Loader {}
    reg.loaders[listOf(Uri::class.java, InputStream::class.java)] = uri
    val res = RuntimeEnvironment.getApplication().resources
    val l = TaggedHolder(0, res).build(reg) as ByteBufferLoader
    // Kind 0 over Resources builds a ByteBufferLoader. It takes the registry's loader for the
    // (Uri, InputStream) pair together with those resources.
    assertSame(uri, l.uriLoader); assertSame(res, l.resources)
  }

  @Test fun encodeCopiesStreamWithPooledBuffer() {
    val pool = BufferPool(); val f = File.createTempFile("enc", ".bin").apply { deleteOnExit() }
    // 70000 bytes is more than the 65536-byte buffer, so encode must loop over several reads.
    val bytes = ByteArray(70000) { it.toByte() }
    assertTrue(TaggedHolder(0, pool).encode(ByteArrayInputStream(bytes), f, EncodeOptions()))
    // The copy is exact, and the buffer goes back to the pool afterwards.
    assertArrayEquals(bytes, f.readBytes()); assertEquals(65536, (pool.free.single() as ByteArray).size)
    val bad = object : InputStream() { override fun read(): Int = throw IOException() }
    // A failing stream makes encode return false. The buffer is still returned, so the pool holds
    // one buffer, not two.
    assertFalse(TaggedHolder(0, pool).encode(bad, f, EncodeOptions())); assertEquals(1, pool.free.size)
  }

  @Test fun renderersShareOnePoolPerFactory() {
    val f = AnimatedFactoryV2Impl().apply { d = true }; val h = TaggedHolder(0, f)
    val a = h.createRenderer(Options(), Rect()); val b = h.createRenderer(Options(), Rect())
    // Two renderers from one factory share the factory's g pool. d = true on the factory makes
    // them downscale.
    assertSame(a.pool, b.pool); assertSame(f.g, a.pool); assertTrue(a.downscale)
    // A different factory instance gets a different pool.
    assertNotSame(a.pool, TaggedHolder(0, AnimatedFactoryV2Impl()).createRenderer(Options(), Rect()).pool)
  }

  @Test fun findClassLoadsKotlinClassesAndVisitorAnswersB() {
    val h = TaggedHolder(0, javaClass.classLoader); val v = MetadataVersion(1, 9)
    fun id(p: String, r: String) = ClassId(PackageName(p), PackageName(r))
    val found = h.findClass(id("kotlin.text", "Regex.Companion"), v)!!
    // A Kotlin class is found as kind 18, with a ClassInfo whose klass is the loaded Class.
    assertEquals(18, found.kind); assertSame(Regex.Companion::class.java, (found.value as ClassInfo).klass)
    // A Java class and an unknown name both return null.
    assertNull(h.findClass(id("java.lang", "String"), v)); assertNull(h.findClass(id("nope", "X"), v))
    // visitArray returns an AnnotationBuilder for member "b" and null for "a".
    assertTrue(h.visitArray(Member("b")) is AnnotationBuilder); assertNull(h.visitArray(Member("a")))
  }

  @Test fun registryToStringListsKeys() {
    val r = Registry(mapOf("entries" to mapOf("x" to 1, "y" to 2)))
    // Kind 21 prints the registry followed by the keys of its "entries" map.
    assertEquals("$r: [x, y]", TaggedHolder(21, r).toString())
  }

  @Test fun typedFormsBuildTheirValues() {
    val app = RuntimeEnvironment.getApplication(); val view = View(app)
    // A View builds a Bridge that holds it.
    assertSame(view, (TaggedHolder(view).value as Bridge).view)
    // A Context builds a Viewer holding that context. The cast makes the Context form the one
    // selected.
    assertSame(app, (TaggedHolder(app as Context).value as Viewer).context)
    val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // A set-up MainActivity builds a DialogV31.
    assertTrue(TaggedHolder(act).value is DialogV31)
  }
}
