/*
 * Tests two utilities: a deferred dispatch that hands its stored arguments to the dispatcher
 * unchanged, and LocaleOffsetInfo, which reports the zone offset and a lowercased locale tag once
 * and keeps the value it first computed.
 */
package app.util

import android.os.Bundle
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilTest {
  @Test fun deferredDispatchPassesValuesInOrder() {
    val d = EventDispatcher(); val b = Bundle()
    DeferredDispatch(d, "n", "k", 1L, 2L, b, true, false, true).run()
    // The dispatcher receives all eight values exactly as passed, in the same order.
    assertEquals(listOf("n", "k", 1L, 2L, b, true, false, true), d.dispatched.single().toList())
  }

  @Test fun localeOffsetIsComputedOnce() {
    val zone = TimeZone.getDefault(); val locale = Locale.getDefault()
    try {
      // Asia/Kolkata is UTC+5:30, so the offset is 5 × 60 + 30 = 330 minutes. Locale.US gives the
      // lowercased tag "en-us".
      TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); Locale.setDefault(Locale.US)
      val info = LocaleOffsetInfo(AppEnvironment())
      assertEquals(330L, info.getOffsetMinutes()); assertEquals("en-us", info.getLocaleTag())
      // Changing the default locale after the first call does not change the tag, so the first
      // value is kept.
      Locale.setDefault(Locale.GERMANY); assertEquals("en-us", info.getLocaleTag())
    } finally {
      // The default zone and locale are JVM-wide, so they are restored for the other tests.
      TimeZone.setDefault(zone); Locale.setDefault(locale)
    }
  }
}
