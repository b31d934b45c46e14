/*
 * Callback for a single argument-free event notification.
 */
package host

interface EventCallback {
  fun onEvent()
}
