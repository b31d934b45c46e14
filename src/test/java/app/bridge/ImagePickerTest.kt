/*
 * Robolectric tests of the picker delegate's image, video, response and file-info paths. serve
 * registers OneItemProvider under authority "pick" and supplies the bytes of the single test URI,
 * while the provider's static type and row decide the MIME type and query columns. FakeRetriever
 * replaces MediaMetadataRetriever, answering from its static meta map and counting release calls.
 * Each test drives the delegate under runBlocking and checks the returned assets and written
 * files.
 */
package app.bridge

import android.content.*
import android.database.MatrixCursor
import android.graphics.*
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Base64
import android.webkit.MimeTypeMap
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.imagepicker.*
import expo.modules.kotlin.AppContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import picker.*
import java.io.*

/** Answers one item's MIME type and query row (name, size: the columns given); its bytes are registered with the resolver. */
class OneItemProvider : ContentProvider() {
  // Static, so serve can set them before the resolver reaches a provider instance.
  companion object { var type: String? = null; var row: Array<Any?>? = null }
  override fun onCreate() = true
  override fun getType(uri: Uri) = type
  override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
    MatrixCursor(arrayOf("_display_name", "_size").take(row?.size ?: 2).toTypedArray()).apply { row?.let { addRow(it) } }
  override fun insert(u: Uri, v: ContentValues?): Uri? = null
  override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
  override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
}

/**
 * Shadow replacing MediaMetadataRetriever, activated by the test class's Config.
 */
@Implements(MediaMetadataRetriever::class)
class FakeRetriever {
  /**
   * Both are shared static state. released keeps counting across calls within the class.
   */
  companion object { var meta = mapOf<Int, String>(); var released = 0 }
  /**
   * Ignores the source, so no real media is opened.
   */
  @Implementation fun setDataSource(context: Context, uri: Uri) {}
  @Implementation fun release() { released++ }
  /**
   * An absent key returns null, which the second video call relies on to fail.
   */
  @Implementation fun extractMetadata(key: Int): String? = meta[key]
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeRetriever::class])
class ImagePickerTest {
  private val app = RuntimeEnvironment.getApplication()
  // AppContext holds its context weakly: the test keeps it alive
  private val reactContext = ReactApplicationContext(app)
  /**
   * Kind 0 delegate whose Notifier supplies an AppContext built on the kept React context.
   */
  private val delegate = TaggedDelegate(0, object : Notifier { override val appContext = AppContext(reactContext) })
  private val uri = Uri.parse("content://pick/1")
  /**
   * The asset's uri is a file URI, and its path is the written output file.
   */
  private fun output(asset: ImagePickerAsset) = File(Uri.parse(asset.uri).path!!)

  private fun serve(bytes: ByteArray, type: String?, vararg row: Any?) {
    Robolectric.setupContentProvider(OneItemProvider::class.java, "pick")
    shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
    OneItemProvider.type = type
    // An empty vararg means the provider returns no query row.
    OneItemProvider.row = if (row.isEmpty()) null else arrayOf(*row)
  }

  /**
   * Encodes a blank ARGB w×h bitmap at quality 90, as PNG unless told otherwise.
   */
  private fun image(w: Int, h: Int, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG) =
    ByteArrayOutputStream().also { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(format, 90, it) }.toByteArray()

  @Test
  fun handleImageCopiesAtFullQuality() = runBlocking<Unit> {
    val bytes = image(3, 2)
    serve(bytes, "image/PNG", "pic.png", 1234L)
    val asset = delegate.handleImage(uri, ImagePickerOptions(1.0, base64 = true))
    assertEquals(listOf(MediaType.IMAGE, 3, 2, "pic.png", 1234L, "image/PNG", null),
      asset.run { listOf(type, width, height, fileName, fileSize, mimeType, exif) })
    assertTrue(output(asset).name.endsWith(".png"))
    assertArrayEquals(bytes, Base64.decode(asset.base64, Base64.NO_WRAP))
  }

  @Test
  fun handleImageCompressesAndReadsExif() = runBlocking<Unit> {
    // A file URI, so there is no provider and the query gives no name or size row.
    val source = File(app.filesDir, "photo.jpg").apply { writeBytes(image(40, 30, Bitmap.CompressFormat.JPEG)) }
    ExifInterface(source.path).apply { setAttribute(ExifInterface.TAG_MAKE, "Acme"); saveAttributes() }
    // Maps "jpg" so that an extension-based lookup can resolve the file URI's type to image/jpeg.
    shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
    // Quality 0.3 forces a re-encode instead of a copy.
    val asset = delegate.handleImage(Uri.fromFile(source), ImagePickerOptions(0.3, exif = true))
    val out = output(asset)
    // No query row: name and size come from the output, re-encoded as a smaller JPEG
    assertEquals(listOf(40, 30, out.name, out.length(), "Acme"), asset.run { listOf(width, height, fileName, fileSize, exif!!.getString("Make")) })
    // The re-encoded output is a ".jpeg" file, smaller than the source, with its 30-pixel height
    // kept.
    assertTrue(out.name.endsWith(".jpeg") && out.length() < source.length() && BitmapFactory.decodeFile(out.path).height == 30)
    serve(image(1, 1), null)
    assertThrows(IllegalArgumentException::class.java) { runBlocking { delegate.handleImage(uri, ImagePickerOptions()) } }
  }

  @Test
  fun handleVideoCopiesAndSwapsRotatedSize() = runBlocking<Unit> {
    serve("video".toByteArray(), "video/mp4", "v.mp4", 5L)
    // Rotation 90 swaps the stored 1920×1080 into width 1080 and height 1920. 4000 comes back as
    // the duration.
    FakeRetriever.meta = mapOf(18 to "1920", 19 to "1080", 24 to "90", 9 to "4000")
    val asset = delegate.handleVideo(uri)
    assertEquals(listOf(MediaType.VIDEO, 1080, 1920, 90, 4000, "v.mp4", 5L, "video/mp4", "video"),
      asset.run { listOf(type, width, height, rotation, duration, fileName, fileSize, mimeType, output(this).readText()) })
    // With only one metadata value left, the call fails, and its VideoMetadataException still
    // carries the copied file.
    FakeRetriever.meta = mapOf(18 to "1920")
    assertEquals("video", (runCatching { delegate.handleVideo(uri) }.exceptionOrNull() as VideoMetadataException).file!!.readText())
    // The retriever is released on success and on failure
    assertEquals(2, FakeRetriever.released)
  }

  @Test
  fun buildResponseAndFileInfo() = runBlocking<Unit> {
    serve(image(2, 2), "image/png", "a.png", 9L)
    val other = Uri.parse("content://elsewhere/x")
    // A pair with a null media type is expected to become a bare asset holding only the URI. The
    // IMAGE pair is handled fully and gets its name "a.png".
    val response = delegate.buildResponse(listOf(null to other, MediaType.IMAGE to uri), ImagePickerOptions())
    assertEquals(listOf(false, ImagePickerAsset(uri = "$other"), "a.png"), listOf(response.canceled, response.assets[0], response.assets[1].fileName))
    // A row with a name only gives a null size.
    serve(ByteArray(0), null, "name")
    assertEquals(FileInfo("name", null), delegate.getFileInfo(uri))
    // With no row at all, getFileInfo returns null.
    serve(ByteArray(0), null)
    assertNull(delegate.getFileInfo(uri))
  }
}
