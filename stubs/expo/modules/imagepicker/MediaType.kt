// Stand-in for Expo image picker's MediaType (expo.modules.imagepicker), only the members this app calls.
package expo.modules.imagepicker

enum class MediaType { IMAGE, VIDEO }
