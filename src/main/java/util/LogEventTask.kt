package util

import android.os.Bundle
import app.bridge.TaggedDelegate
import measurement.MeasurementService

/** Logs the event through the MeasurementService the delegate holds. */
class LogEventTask(val delegate: TaggedDelegate, val appId: String?, val name: String?, val params: Bundle?) : Runnable {
  override fun run() {
    (delegate.target as MeasurementService).environment?.dispatcher?.logEvent(appId, name, params ?: Bundle())
  }
}
