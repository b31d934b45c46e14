package export

import android.content.ContentResolver
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import java.io.ByteArrayOutputStream
import java.io.File

/** An exported image: its size, the output file and the source it came from. */
class ExportResult(val width: Int, val height: Int, val source: Uri, val output: File) {
  fun readData(resolver: ContentResolver): ByteArrayOutputStream? =
    resolver.openInputStream(Uri.fromFile(output))?.use { input -> ByteArrayOutputStream().also { input.copyTo(it) } }

  /** The source's EXIF tags, as text. */
  fun readExif(resolver: ContentResolver): Bundle? = resolver.openInputStream(source)?.use { input ->
    val exif = ExifInterface(input)
    Bundle().apply { for (tag in TAGS) exif.getAttribute(tag)?.let { putString(tag, it) } }
  }

  private companion object {
    val TAGS = ExifInterface::class.java.fields
      .filter { it.name.startsWith("TAG_") && it.type == String::class.java }.map { it.get(null) as String }.distinct()
  }
}
