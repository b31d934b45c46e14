/*
 * Receiver of named measurement events with optional app id and parameters.
 */
package measurement

import android.os.Bundle

interface EventSink {
  fun logEvent(appId: String?, name: String?, params: Bundle?)
}
