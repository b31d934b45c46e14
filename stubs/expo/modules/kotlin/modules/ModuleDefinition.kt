// Stand-in for Expo's module definition DSL (expo.modules.kotlin.modules), only the members this app calls.
@file:Suppress("UNCHECKED_CAST", "FunctionName")
package expo.modules.kotlin.modules

import android.app.Activity
import expo.modules.kotlin.Promise
import expo.modules.kotlin.events.OnActivityResultPayload

class ModuleDefinitionData(
  val name: String,
  val events: List<String>,
  val functions: Map<String, (List<Any?>) -> Any?>,
  val asyncFunctions: Map<String, (List<Any?>) -> Unit>,
  val onCreate: List<() -> Unit>,
  val onActivityResult: List<(Activity, OnActivityResultPayload) -> Unit>,
)

class ModuleDefinitionBuilder {
  private var name = ""
  private val events = mutableListOf<String>()
  private val functions = mutableMapOf<String, (List<Any?>) -> Any?>()
  private val asyncFunctions = mutableMapOf<String, (List<Any?>) -> Unit>()
  private val onCreate = mutableListOf<() -> Unit>()
  private val onActivityResult = mutableListOf<(Activity, OnActivityResultPayload) -> Unit>()

  fun Name(name: String) { this.name = name }
  fun Events(vararg events: String) { this.events += events }
  fun OnCreate(body: () -> Unit) { onCreate += body }
  fun OnActivityResult(body: (Activity, OnActivityResultPayload) -> Unit) { onActivityResult += body }

  fun Function(name: String, body: () -> Any?) { functions[name] = { body() } }
  /**
   * Arguments are cast unchecked and never counted, so a missing or wrongly typed argument fails
   * inside the list or the body, whereas Expo checks count and type first and raises its own coded
   * exception.
   */
  fun <P0> Function(name: String, body: (P0) -> Any?) { functions[name] = { body(it[0] as P0) } }
  fun <P0, P1> Function(name: String, body: (P0, P1) -> Any?) { functions[name] = { body(it[0] as P0, it[1] as P1) } }

  fun AsyncFunction(name: String, body: (Promise) -> Unit) { asyncFunctions[name] = { body(it[0] as Promise) } }
  fun <P0> AsyncFunction(name: String, body: (P0, Promise) -> Unit) {
    asyncFunctions[name] = { body(it[0] as P0, it[1] as Promise) }
  }
  fun <P0, P1> AsyncFunction(name: String, body: (P0, P1, Promise) -> Unit) {
    asyncFunctions[name] = { body(it[0] as P0, it[1] as P1, it[2] as Promise) }
  }

  fun build() = ModuleDefinitionData(name, events, functions, asyncFunctions, onCreate, onActivityResult)
}

fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
  ModuleDefinitionBuilder().apply(block).build()
