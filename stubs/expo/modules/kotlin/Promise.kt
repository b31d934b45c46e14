// Stand-in for Expo's Promise (expo.modules.kotlin), only the members this app calls.
package expo.modules.kotlin

interface Promise {
  fun resolve(value: Any?)
  fun reject(code: String, message: String?, cause: Throwable?)
}
