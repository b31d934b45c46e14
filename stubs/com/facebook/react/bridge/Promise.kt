// Stand-in for React Native's bridge Promise (com.facebook.react.bridge), only the members this app calls.
package com.facebook.react.bridge

interface Promise {
  fun resolve(value: Any?)
}
