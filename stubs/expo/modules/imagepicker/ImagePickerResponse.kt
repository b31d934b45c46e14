// Stand-in for Expo image picker's ImagePickerResponse (expo.modules.imagepicker), only the members this app calls.
package expo.modules.imagepicker

class ImagePickerResponse(val canceled: Boolean, val assets: List<ImagePickerAsset>)
