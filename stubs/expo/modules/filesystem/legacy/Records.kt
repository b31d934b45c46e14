// Stand-in for Expo FileSystem's legacy option records (expo.modules.filesystem.legacy), only the members this app uses.
package expo.modules.filesystem.legacy

class DeletingOptions(var idempotent: Boolean = false)

class DownloadOptionsLegacy(
  var md5: Boolean = false, var cache: Boolean? = null, var headers: Map<String, String>? = null,
  var sessionType: SessionType = SessionType.BACKGROUND
)

class WritingOptions(var encoding: EncodingType = EncodingType.UTF8, var append: Boolean = false)

enum class SessionType { BACKGROUND, FOREGROUND }

enum class EncodingType { UTF8, BASE64 }
