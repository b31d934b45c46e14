/*
 * Copies the source's bytes unchanged into the output file. It then reads the image size from the
 * written file's header alone.
 */
package exporters

import android.content.ContentResolver
import android.graphics.BitmapFactory
import android.net.Uri
import export.ExportResult
import export.ImageExporter
import java.io.File
import java.io.IOException

/** Kind 13: copies the source bytes unchanged (full quality) and reads the size from them. */
class TaggedExporter(val kind: Int) : ImageExporter {
  override fun export(source: Uri, output: File, contentResolver: ContentResolver): ExportResult {
    // A null stream from the resolver fails before the output file is touched.
    val input = contentResolver.openInputStream(source) ?: throw IOException("Cannot open $source")
    input.use { output.outputStream().use { out -> it.copyTo(out) } }
    // With inJustDecodeBounds, only outWidth and outHeight are filled and no pixels are allocated.
    // Undecodable data leaves them at -1.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(output.path, bounds)
    return ExportResult(bounds.outWidth, bounds.outHeight, source, output)
  }
}
