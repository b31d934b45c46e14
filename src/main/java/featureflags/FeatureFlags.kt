package featureflags

import flagmode.FlagMode

object FeatureFlags {
  lateinit var mode: FlagMode
  var areFeatureFlagsSet = false
}

// Runs once the overrides are in place; there are no native libraries to load here.
object FeatureFlagsSetup {
  var applied = false
  fun apply() {
    applied = true
  }
}
