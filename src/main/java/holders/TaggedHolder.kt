package holders

import android.content.ClipDescription
import android.net.Uri

/** Kind 16: input content before API 25, kept as its URI, description and optional link. */
class TaggedHolder(val kind: Int, val uri: Uri, val description: ClipDescription, val linkUri: Uri?)
