package picker

import expo.modules.kotlin.AppContext

/** Gives the Expo app context. */
interface Notifier {
  val appContext: AppContext
}
