/*
 * Media-file helpers: MIME type lookup, fresh output files, media-store ids and required integer
 * metadata from a retriever.
 */
package util

import android.content.ContentResolver
import android.content.ContentUris
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import picker.VideoMetadataException
import java.io.File
import java.util.UUID

object MediaFiles {
  /** The MIME type from the resolver, else from the extension; null if unknown. */
  fun getType(resolver: ContentResolver, uri: Uri): String? = resolver.getType(uri)
    ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase())

  /**
   * Creates the directory if it is missing, then an empty file named by a random UUID. The
   * extension is appended as given, so ".jpg" yields "<uuid>.jpg" while "jpg" yields "<uuid>jpg".
   */
  fun createFile(directory: File, extension: String): File =
    File(directory.apply { mkdirs() }, "${UUID.randomUUID()}$extension").apply { createNewFile() }

  /** The media-store id of the URI, or null. */
  fun getAssetId(uri: Uri): String? = if (uri.authority != MediaStore.AUTHORITY) null
  else runCatching { ContentUris.parseId(uri) }.getOrNull()?.takeIf { it >= 0 }?.toString()

  /**
   * Absent or non-numeric metadata throws VideoMetadataException with no file and no cause. For
   * example, "90" gives 90 and "abc" throws.
   */
  fun extractInt(retriever: MediaMetadataRetriever, key: Int): Int =
    retriever.extractMetadata(key)?.toIntOrNull() ?: throw VideoMetadataException(null, null)
}
