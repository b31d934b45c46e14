/*
 * Receives an activity result, passed untyped as Any or null.
 */
package result

interface ResultCallback {
  fun onActivityResult(result: Any?)
}
