/*
 * Logs analytics events, user properties and user ids, each call first checking that at least one
 * Firebase app is registered and returning silently otherwise. Event and key names are sanitized,
 * values are converted into Bundle entries by type, and each send runs inside runCatching so its
 * failure is dropped.
 */
package ro.miledex.pdfreader.info

import android.content.Context
import android.os.Bundle
import appregistry.FirebaseRegistry
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.I3_2
import com.google.android.gms.internal.measurement.L3_2
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.ArrayList

/**
 * Sends Firebase Analytics events, user properties and user ids when a Firebase app is
 * available; failures are ignored.
 */
object FirebaseLog {

    private fun getAnalytics(ctx: Context): FirebaseAnalytics? {
        if (!available(ctx)) return null
        return runCatching { FirebaseAnalytics.getInstance(ctx) }.getOrNull()
    }

    /**
     * Copies the registered apps under the registry lock and reports whether any exist; any
     * exception yields false.
     */
    fun available(ctx: Context): Boolean =
        runCatching {
            val apps = synchronized(FirebaseRegistry.lock) {
                ArrayList(FirebaseRegistry.instances.values)
            }
            apps.isNotEmpty()
        }.getOrDefault(false)

    fun log(ctx: Context, name: String, params: Map<String, Any?>) {
        val analytics = getAnalytics(ctx) ?: return
        val ev = name.sanitizeName()
        val bundle = Bundle()
        // Only the first 25 entries in the map's iteration order are sent; sanitized keys can
        // collide, as "a-b" and "a.b" both become "a_b", and the later value wins.
        params.entries.take(25).forEach { (k, v) ->
            val key = k.sanitizeName()
            when (v) {
                // Null values are skipped; numbers other than Double and Float are truncated by
                // toLong, so a BigDecimal 2.7 is sent as 2.
                null -> {}
                is Number -> when (v) {
                    is Double, is Float -> bundle.putDouble(key, v.toDouble())
                    else -> bundle.putLong(key, v.toLong())
                }
                is Boolean -> bundle.putLong(key, if (v) 1 else 0)
                is String -> bundle.putString(key, v.take(100))
                else -> bundle.putString(key, v.toString().take(100))
            }
        }
        runCatching {
            val measurement = analytics.a
            measurement.a(L3_2(measurement, null, ev, bundle, false))
        }
    }

    fun setProperty(ctx: Context, name: String, value: String?) {
        val analytics = getAnalytics(ctx) ?: return
        runCatching {
            // Names are cut to 24 characters and values to 36; a null value is passed on
            // unchanged.
            val propertyName = name.take(24)
            val propertyValue = value?.take(36)
            val measurement = analytics.a
            measurement.a(F3_2(measurement, propertyName, propertyValue))
        }
    }

    fun setUser(ctx: Context, id: String?) {
        val analytics = getAnalytics(ctx) ?: return
        runCatching {
            val measurement = analytics.a
            measurement.a(I3_2(measurement, id, 0))
        }
    }

    // Replaces characters outside A-Za-z0-9_ with '_' and keeps at most 40 characters.
    private fun String.sanitizeName(): String =
        replace(Regex("[^A-Za-z0-9_]"), "_").take(40)
}
