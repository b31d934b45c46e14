// Stand-in for Expo image picker's ImagePickerOptions (expo.modules.imagepicker), only the members this app calls.
package expo.modules.imagepicker

class ImagePickerOptions(val quality: Double = 1.0, val base64: Boolean = false, val exif: Boolean = false)
