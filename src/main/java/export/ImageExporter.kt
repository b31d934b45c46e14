package export

import android.content.ContentResolver
import android.net.Uri
import java.io.File

/** Writes the image at source to output. */
interface ImageExporter {
  fun export(source: Uri, output: File, contentResolver: ContentResolver): ExportResult
}
