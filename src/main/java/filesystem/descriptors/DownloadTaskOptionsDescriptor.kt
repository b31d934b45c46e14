/*
 * Describes DownloadTaskOptions with a single nullable headers property at index 0 and gives
 * positional get and set access to it. Any other index throws IndexOutOfBoundsException.
 */
package filesystem.descriptors

import core.ExpoModuleOwner
import expo.modules.filesystem.DownloadTaskOptions
import members.MemberSpec
import metadata.ClassDescriptor
import metadata.DescriptorUtils
import metadata.ObjectDescriptor
import metadata.PropertyInfo
import metadata.ValueTypes
import refs.OwnerRef
import util.AccessModifiers
import util.Lists

// Index-based access to the properties listed in the descriptor, in declaration order.
object DownloadTaskOptionsDescriptor : ObjectDescriptor {
  /**
   * Unlike DownloadOptions, this descriptor takes its last argument from
   * DescriptorUtils.annotations instead of building its own MetaAttribute array. It also marks the
   * headers map with the flag true.
   */
  @JvmField
  val descriptor = ClassDescriptor(
    DownloadTaskOptions::class.java,
    arrayOf(MemberSpec(17, ExpoModuleOwner::class.java, AccessModifiers.public)),
    arrayOf(
      PropertyInfo("headers", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.generic(Map::class.java, true, Lists.of(arrayOf(ValueTypes.string, ValueTypes.string))), 0, this)
    ),
    DescriptorUtils.annotations
  )
  override fun getProperty(index: Int, objectInstance: Any?): Any? {
    return when (index) {
      0 -> (objectInstance as DownloadTaskOptions).headers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  override fun setProperty(index: Int, objectInstance: Any, value: Any?) {
    when (index) {
      // null passes this cast, so a caller can clear the headers.
      0 -> (objectInstance as DownloadTaskOptions).headers = value as Map<String, String>?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
