// Stand-in for Expo's OnActivityResultPayload (expo.modules.kotlin.events), only the members this app calls.
package expo.modules.kotlin.events

import android.content.Intent

data class OnActivityResultPayload(val requestCode: Int, val resultCode: Int, val data: Intent?)
