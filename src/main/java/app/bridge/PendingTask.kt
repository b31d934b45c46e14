package app.bridge

/** A task completed once, with a result, an exception or a cancel; listeners run on completion. */
class PendingTask {
  val lock = Any()
  var complete = false
  var canceled = false
  var result: Any? = null
  var exception: Exception? = null
  val listeners = ArrayList<Runnable>()

  /** Runs the registered listeners; called while holding lock. */
  fun notifyListeners() = listeners.forEach { it.run() }

  fun trySetResult(result: Any?) = complete { this.result = result }

  fun trySetCanceled() = complete { canceled = true }

  private inline fun complete(set: () -> Unit): Boolean {
    synchronized(lock) {
      if (complete) return false
      complete = true
      set()
      (lock as Object).notifyAll()
      notifyListeners()
    }
    return true
  }
}
