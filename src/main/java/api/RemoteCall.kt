package api

/** One call on a connected client that completes the given task source. */
interface RemoteCall {
  fun accept(client: Any?, completion: Any?)
}
