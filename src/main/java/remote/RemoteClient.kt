package remote

/** A client of a remote service; null service = not connected. */
class RemoteClient(private val service: Any?) {
  fun getService(): Any = service ?: throw IllegalStateException("Not connected")
}
