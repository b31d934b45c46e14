// Stand-in for React Native's OpenSourceMergedSoMapping (com.facebook.react.soloader), the object only.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping
