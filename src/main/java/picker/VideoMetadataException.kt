package picker

import java.io.File

/** Video metadata could not be read; file is the copy it was read from, when known. */
class VideoMetadataException(val file: File?, cause: Throwable?) : Exception("Failed to extract video metadata", cause)
