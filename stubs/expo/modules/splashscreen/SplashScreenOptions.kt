// Stand-in for Expo's SplashScreenOptions (expo.modules.splashscreen), only the duration (ms; 400 by default).
package expo.modules.splashscreen

class SplashScreenOptions {
  var duration: Long = 400L
}
