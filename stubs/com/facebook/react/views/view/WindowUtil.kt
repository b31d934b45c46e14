// Stand-in for React Native's WindowUtil (com.facebook.react.views.view), only the edge-to-edge flag.
package com.facebook.react.views.view

var isEdgeToEdgeFeatureFlagOn = false
  private set

fun setEdgeToEdgeFeatureFlagOn() {
  isEdgeToEdgeFeatureFlagOn = true
}
