package inputcontent

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/** Input content on API 25 and up, backed by the platform InputContentInfo. */
class InputContentApi25(uri: Uri, description: ClipDescription, linkUri: Uri?) {
  val info = InputContentInfo(uri, description, linkUri)
}
