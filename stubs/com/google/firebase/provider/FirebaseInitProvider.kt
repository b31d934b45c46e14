// Stand-in for Firebase's FirebaseInitProvider (com.google.firebase.provider): registers the default app at start.
package com.google.firebase.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import com.google.firebase.FirebaseApp

/**
 * Unlike Firebase's class, this stub overrides no attachInfo, so the provider-authority check
 * never runs.
 */
class FirebaseInitProvider : ContentProvider() {
  override fun onCreate(): Boolean {
    FirebaseApp.initializeApp(context!!)
    return false
  }

  override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
  override fun getType(uri: Uri): String? = null
  override fun insert(uri: Uri, values: ContentValues?): Uri? = null
  override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
  override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
