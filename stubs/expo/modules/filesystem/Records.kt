// Stand-in for Expo FileSystem's records (expo.modules.filesystem), only the members this app uses.
package expo.modules.filesystem

class DirectoryInfo(
  var exists: Boolean = false, var uri: String? = null, var files: List<String>? = null, var md5: String? = null,
  var size: Long? = null, var modificationTime: Long? = null, var creationTime: Long? = null
)

class DownloadOptions(var headers: Map<String, String> = emptyMap(), var idempotent: Boolean = false)

class DownloadTaskOptions(var headers: Map<String, String>? = null)

class UploadTaskOptions(
  var headers: Map<String, String>? = null, var httpMethod: String = "POST", var uploadType: UploadType = UploadType.BINARY_CONTENT,
  var fieldName: String? = null, var mimeType: String? = null, var parameters: Map<String, String>? = null
)

class UploadTaskResult(var body: String = "", var status: Int = 0, var headers: Map<String, String> = emptyMap())

class WatchEventPayload(
  var type: WatchEventType = WatchEventType.MODIFIED, var path: String = "", var isDirectory: Boolean = false,
  var nativeEventFlags: Int = 0, var newPath: String? = null, var newPathIsDirectory: Boolean? = null
)

enum class UploadType { BINARY_CONTENT, MULTIPART }

enum class WatchEventType { CREATED, MODIFIED, DELETED, RENAMED }
