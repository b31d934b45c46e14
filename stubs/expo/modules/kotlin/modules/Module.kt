// Stand-in for Expo's Module (expo.modules.kotlin.modules), only the members this app calls.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise

abstract class Module {
  lateinit var appContext: AppContext
    internal set
  internal val definitionData by lazy { definition() }

  abstract fun definition(): ModuleDefinitionData

  fun sendEvent(name: String, body: Any?) {
    appContext.events.add(name to body)
  }

  // A JS call of a sync Function by name: returns the body's value.
  fun callFunction(name: String, vararg args: Any?): Any? =
    definitionData.functions.getValue(name)(args.toList())

  // A JS call of an AsyncFunction by name: the promise goes last to the body.
  fun callAsyncFunction(name: String, promise: Promise, vararg args: Any?) {
    definitionData.asyncFunctions.getValue(name)(args.toList() + promise)
  }
}
