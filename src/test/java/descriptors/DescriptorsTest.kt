/*
 * Tests generated class descriptors for file-system and document-picker records. One helper checks
 * each descriptor against a fresh record. It confirms the record type and property count, then
 * round-trips every property and checks how each one handles null. It also confirms that the
 * shared accessor rejects an index one past the last property. Each test row passes sample values
 * in the descriptor's property order.
 */
package descriptors

import U6.DeletingOptionsProperties
import U6.DownloadOptionsLegacyProperties
import U6.WritingOptionsProperties
import android.net.Uri
import documentpicker.bindings.DocumentInfoBindings
import documentpicker.bindings.DocumentPickerOptionsBindings
import documentpicker.bindings.DocumentPickerResultBindings
import expo.modules.documentpicker.*
import expo.modules.filesystem.*
import expo.modules.filesystem.legacy.*
import filesystem.descriptors.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DescriptorsTest {
  // Every property written and read back through its entry; nullable ones take null, the others throw;
  // an index past the last entry throws.
  private fun check(d: ClassDescriptor, record: Any, vararg values: Any?) {
    // The descriptor must describe exactly the record's class.
    assertSame(record.javaClass, d.type)
    // The sample values must cover every property, one each.
    assertEquals(values.size, d.properties.size)
    d.properties.forEachIndexed { i, p ->
      p.set(record, values[i])
      // The property name is passed as the assertion message, so a failure points at the broken
      // entry.
      assertEquals(p.name, values[i], p.get(record))
      if (!p.type.nullable) assertThrows(p.name, NullPointerException::class.java) { p.set(record, null) }
      else { p.set(record, null); assertNull(p.name, p.get(record)) }
    }
    // The first property's accessor also serves lookups by index, so it is the one probed out of
    // range.
    val accessor = d.properties[0].accessor
    // values.size is one past the last index, for example 1 for a single-property descriptor.
    assertThrows(IndexOutOfBoundsException::class.java) { accessor.getProperty(values.size, record) }
    assertThrows(IndexOutOfBoundsException::class.java) { accessor.setProperty(values.size, record, null) }
  }

  /**
   * Sample map value shared by every map-typed property.
   */
  private val map = mapOf("a" to "b")

  @Test fun legacyFileSystemOptions() {
    check(DeletingOptionsProperties.descriptor, DeletingOptions(), true)
    // Values in property order, ending with an enum value.
    check(DownloadOptionsLegacyProperties.descriptor, DownloadOptionsLegacy(), true, false, map, SessionType.FOREGROUND)
    check(WritingOptionsProperties.descriptor, WritingOptions(), EncodingType.BASE64, true)
  }

  @Test fun documentPickerBindings() {
    // Uri, name, MIME type and two longs, in that order.
    check(DocumentInfoBindings.documentInfoDescriptor, DocumentInfo(), Uri.parse("content://d/1"), "a.pdf", "application/pdf", 5L, 7L)
    check(DocumentPickerOptionsBindings.documentPickerOptionsDescriptor, DocumentPickerOptions(), false, listOf("application/pdf"), true)
    check(DocumentPickerResultBindings.documentPickerResultDescriptor, DocumentPickerResult(), true, listOf(DocumentInfo()))
  }

  @Test fun fileSystemDescriptors() {
    // Seven values, ending with three longs.
    check(DirectoryInfoDescriptor.descriptor, DirectoryInfo(), true, "file:///d", listOf("f"), "m", 1L, 2L, 3L)
    check(DownloadOptionsDescriptor.descriptor, DownloadOptions(), map, true)
    check(DownloadTaskOptionsDescriptor.descriptor, DownloadTaskOptions(), map)
    // The map appears twice, as the first and the last property.
    check(UploadTaskOptionsDescriptor.descriptor, UploadTaskOptions(), map, "PUT", UploadType.MULTIPART, "f", "text/plain", map)
    check(UploadTaskResultDescriptor.descriptor, UploadTaskResult(), "ok", 201, map)
    // Includes an int, 4, between the string paths.
    check(WatchEventPayloadDescriptor.descriptor, WatchEventPayload(), WatchEventType.RENAMED, "/a", true, 4, "/b", false)
  }
}
