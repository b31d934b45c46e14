package remote

import android.os.IBinder

/** A remote service: its interface descriptor and binder. */
class ServiceProxy(val descriptor: String, val remote: IBinder)
