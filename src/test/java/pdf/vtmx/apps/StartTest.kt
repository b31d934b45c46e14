/*
 * Tests application and MainActivity start-up under Robolectric. The application start is checked
 * through feature-flag state, SoLoader settings, flag overrides and the list of registered
 * listeners. A configuration change is traced through LifecycleRegistry's call counter. The splash
 * overlay is tracked against its configured duration, or until React reports that content
 * appeared. Back handling is compared on the current SDK and on SDK level R.
 */
package pdf.vtmx.apps

import android.content.res.Configuration
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.view.isEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import expo.modules.splashscreen.SplashScreenOptions
import featureflags.FeatureFlags
import flagmode.FlagMode
import flagoverrides.FlagOverrides
import java.time.Duration
import lifecycle.LifecycleRegistry
import listcache.ListHolder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class StartTest {
  /**
   * A getter, so each use reads the application of the current test.
   */
  private val app get() = RuntimeEnvironment.getApplication() as MainApplication

  /**
   * Builds a MainActivity through setup(), which runs the whole create-to-visible sequence.
   */
  private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

  @Test fun appStart() {
    // Start-up has put FeatureFlags in STABLE mode.
    assertEquals(FlagMode.STABLE, FeatureFlags.mode)
    // SoLoader has been given this application as its context and the merged mapping.
    assertSame(app, SoLoader.context)
    assertSame(OpenSourceMergedSoMapping, SoLoader.initMapping)
    // The C++ flag provider is a FlagOverrides of kind 1.
    assertEquals(1, (ReactNativeFeatureFlagsCxxInterop.provider as FlagOverrides).kind)
    assertTrue(FeatureFlags.areFeatureFlagsSet && isEdgeToEdgeFeatureFlagOn)
    // Start-up registers exactly two listeners.
    assertEquals(2, ListHolder.listeners!!.size)
  }

  @Test fun configurationChangeRunsEveryCallbackPerListener() {
    val before = LifecycleRegistry.calls
    app.onConfigurationChanged(Configuration(app.resources.configuration))
    // One configuration change adds exactly six calls to the shared counter.
    assertEquals(before + 6, LifecycleRegistry.calls)
  }

  @Test fun mainScreenShowsSplashUntilTimeoutThenContent() {
    val controller = Robolectric.buildActivity(MainActivity::class.java).create()
    // The hide time is taken before the activity starts, so the idle durations below are measured
    // from it.
    val hideAt = SystemClock.uptimeMillis() + SplashScreenOptions().duration
    // The lifecycle steps are driven one at a time so the splash timer can be observed from its
    // start.
    val activity = controller.start().postCreate(null).resume().visible().get()
    val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
    assertEquals(1, content.childCount) // the React root view
    // Advances the looper to one millisecond before the hide time. The overlay is still present.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hideAt - 1 - SystemClock.uptimeMillis()))
    assertNotNull(activity.findViewById<View>(R.id.splash_overlay))
    assertTrue(content.viewTreeObserver.dispatchOnPreDraw()) // drawing held back
    // One more millisecond reaches the hide time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
    // The overlay is gone, and pre-draw no longer holds back drawing.
    assertNull(activity.findViewById<View>(R.id.splash_overlay))
    assertFalse(content.viewTreeObserver.dispatchOnPreDraw())
  }

  @Test fun contentAppearedEndsSplashEarly() {
    val activity = start()
    // The CONTENT_APPEARED marker ends the splash once the main looper has run its queued work.
    ReactMarker.logMarker(ReactMarkerConstants.CONTENT_APPEARED)
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(activity.findViewById<View>(R.id.splash_overlay))
  }

  @Test fun backFinishesOnSAndMovesTaskToBackOnR() {
    val newer = start()
    // On the running SDK, back finishes the activity.
    @Suppress("DEPRECATION") newer.onBackPressed()
    assertTrue(newer.isFinishing)
    val older = start()
    val sdk = Build.VERSION.SDK_INT
    // Pretends to run on SDK level R. The finally block restores the real value because the field
    // is static and shared by later tests.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
    try {
      @Suppress("DEPRECATION") older.onBackPressed()
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    }
    // On R, back moves the task to the back without finishing the activity.
    assertTrue(shadowOf(older).isTaskMovedToBack && !older.isFinishing)
  }
}
