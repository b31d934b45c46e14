package measurement

object Utils {
  /** Campaign parameters are added only for an app with an id. */
  fun isSupportedApp(appId: String?): Boolean = !appId.isNullOrEmpty()
}
