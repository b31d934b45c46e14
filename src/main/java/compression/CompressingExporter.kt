/*
 * Decodes the source image into a bitmap and re-encodes it into the output file, with the format
 * picked from the output file's extension.
 */
package compression

import android.content.ContentResolver
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.net.Uri
import export.ExportResult
import export.ImageExporter
import picker.Notifier
import java.io.File
import java.io.IOException

/** Re-encodes the image at quality (0.0 to 1.0) in the output file's format: png, webp, else JPEG. */
class CompressingExporter(val notifier: Notifier, val quality: Double) : ImageExporter {
  override fun export(source: Uri, output: File, contentResolver: ContentResolver): ExportResult {
    // A stream the resolver cannot open, or bytes BitmapFactory cannot decode, both end in the
    // same IOException.
    val bitmap = contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it) }
      ?: throw IOException("Cannot decode $source")
    // The extension match ignores case, so "PNG" and "png" both pick PNG.
    val format = when (output.extension.lowercase()) {
      "png" -> CompressFormat.PNG
      "webp" -> CompressFormat.WEBP
      else -> CompressFormat.JPEG
    }
    // Quality is scaled to 0–100 and truncated: 0.3 gives 30, 1.0 gives 100. PNG is lossless and
    // ignores it.
    output.outputStream().use { bitmap.compress(format, (quality * 100).toInt(), it) }
    // Width and height are the decoded bitmap's own, because no scaling is done.
    return ExportResult(bitmap.width, bitmap.height, source, output)
  }
}
