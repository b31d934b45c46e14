package content

import android.content.ClipData
import android.view.ContentInfo

/** Read-only view of a content payload. */
interface ContentCompat {
  fun getClip(): ClipData
  fun getSource(): Int
  fun getFlags(): Int
  fun getContentInfo(): ContentInfo?
}
