/*
 * Starts the application: selects a feature flag mode, initializes SoLoader with the merged
 * library mapping, applies the React Native flag overrides for that mode, and enables
 * edge-to-edge. Application lifecycle listeners are built once from the packages, cached in
 * ListHolder and reused by both callbacks; configuration changes run the LifecycleRegistry
 * callbacks once per listener. The React host is built lazily on first access.
 */
package pdf.vtmx.apps

import appbase.ReactAppHost
import apperrors.UnmatchedBranchException
import appinit.AppInit
import hostdelegate.ReactHostDelegate
import lifecycle.LifecycleRegistry
import flagoverrides.FlagOverrides
import flagoverrides.FlagOverridesDefault
import listcache.ListFactory
import listcache.ListHolder
import android.app.Application
import android.content.res.Configuration
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.view.setEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import java.io.IOException
import java.util.Locale
import featureflags.FeatureFlags
import featureflags.FeatureFlagsSetup
import flagmode.FlagMode

class MainApplication : Application(), ReactAppHost {

  override val reactHost by lazy(ReactHostDelegate(17, this))

  override fun onCreate() {
    super.onCreate()
    val flagMode =
            try {
              // "stable" upper-cases to "STABLE"; if FlagMode has no such constant, valueOf throws
              // and STABLE is used anyway.
              FlagMode.valueOf("stable".uppercase(Locale.ROOT))
            } catch (e: IllegalArgumentException) {
              FlagMode.STABLE
            }
    FeatureFlags.mode = flagMode
    // Register the merged library mapping, then initialize SoLoader.
    try {
      synchronized(SoLoader::class.java) {
        SoLoader.o = OpenSourceMergedSoMapping
      }
      SoLoader.init(this, 0)
    } catch (e: IOException) {
      // A failure to load native libraries is rethrown unchecked, so application startup stops.
      throw RuntimeException(e)
    }
    // Apply the React Native feature flag overrides for the selected mode.

    when (FeatureFlags.mode.ordinal) {
      0 -> {
        ReactNativeFeatureFlagsCxxInterop.override(FlagOverridesDefault(0))
      }
      1 -> {
        ReactNativeFeatureFlagsCxxInterop.override(FlagOverrides(0))
      }
      2 -> {
        ReactNativeFeatureFlagsCxxInterop.override(FlagOverrides(1))
      }
      else -> throw UnmatchedBranchException(8)
    }

    FeatureFlags.areFeatureFlagsSet = true
    FeatureFlagsSetup.apply()
    setEdgeToEdgeFeatureFlagOn()

    var listeners = ListHolder.listeners
    if (listeners == null) {
      val lazyValue = AppInit.lazyValue
      val created = ListFactory.packages().flatMap { it.createApplicationLifecycleListeners() }
      ListHolder.listeners = created
      listeners = created
    }
    for (listener in listeners) {
      // Registered listeners have no work to do on create.
    }
  }
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    var listeners = ListHolder.listeners
    if (listeners == null) {
      val lazyValue = AppInit.lazyValue
      val created = ListFactory.packages().flatMap { it.createApplicationLifecycleListeners() }
      ListHolder.listeners = created
      listeners = created
    }
    // Each callback runs once per listener: with 3 listeners and 2 callbacks there are 6 calls,
    // and newConfig is passed to none of them.
    for (listener in listeners) {
      for (callback in LifecycleRegistry.callbacks) {
        callback()
      }
    }
  }
  companion object {
    @JvmField val defaultFlag = 0
  }
}
