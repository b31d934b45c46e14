// Stand-in for React Native's ReactApplicationContext (com.facebook.react.bridge), only the members this app calls.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

class ReactApplicationContext(base: Context) : ContextWrapper(base) {
  var currentActivity: Activity? = null
}
