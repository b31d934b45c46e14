package result

import android.content.Intent

/** An activity's result code (-1 = OK) and data. */
class LaunchResult(val resultCode: Int, val data: Intent?)
