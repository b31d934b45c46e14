// Stand-in for React Native's ReactMarkerConstants (com.facebook.react.bridge), only the marker this app hears.
package com.facebook.react.bridge;

public enum ReactMarkerConstants { CONTENT_APPEARED }
