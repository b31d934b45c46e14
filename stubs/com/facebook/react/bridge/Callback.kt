// Stand-in for React Native's Callback (com.facebook.react.bridge), only the members this app calls.
package com.facebook.react.bridge

interface Callback {
  fun invoke(vararg args: Any?)
}
