// Stand-in for Firebase's FirebaseApp (com.google.firebase), only the members this app calls.
package com.google.firebase

import android.content.Context
import appregistry.FirebaseRegistry

class FirebaseApp(val name: String, val context: Context) {
  companion object {
    // Registers the default app once, as the init provider does at start.
    @JvmStatic fun initializeApp(context: Context): FirebaseApp = synchronized(FirebaseRegistry.lock) {
      FirebaseRegistry.instances.getOrPut("[DEFAULT]") { FirebaseApp("[DEFAULT]", context.applicationContext) }
    }
  }
}
