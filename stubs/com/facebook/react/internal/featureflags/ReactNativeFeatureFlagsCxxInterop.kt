// Stand-in for React Native's ReactNativeFeatureFlagsCxxInterop (com.facebook.react.internal.featureflags), only the members this app calls.
package com.facebook.react.internal.featureflags

object ReactNativeFeatureFlagsCxxInterop {
  // The provider last handed over; each new Application hands one again.
  var provider: Any? = null
    private set

  @JvmStatic fun override(provider: Any) {
    this.provider = provider
  }
}
