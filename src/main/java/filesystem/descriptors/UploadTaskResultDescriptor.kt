/*
 * Describes UploadTaskResult as three indexed properties and gives positional read and write
 * access to them. All three setters cast to non-null types, so every write needs a value of the
 * exact boxed type.
 */
package filesystem.descriptors

import core.ExpoModuleOwner
import expo.modules.filesystem.UploadTaskResult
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
object UploadTaskResultDescriptor : ObjectDescriptor {
  /**
   * headers here uses the generic flag false, as in DownloadOptions. The option descriptors pass
   * true, and their headers setters accept null.
   */
  @JvmField
  val descriptor = ClassDescriptor(
    UploadTaskResult::class.java,
    arrayOf(MemberSpec(17, ExpoModuleOwner::class.java, AccessModifiers.public)),
    arrayOf(
      PropertyInfo("body", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.string, 0, this),
      PropertyInfo("status", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.int, 1, this),
      PropertyInfo("headers", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.generic(Map::class.java, false, Lists.of(arrayOf(ValueTypes.string, ValueTypes.string))), 2, this)
    ),
    DescriptorUtils.annotations
  )
  override fun getProperty(index: Int, objectInstance: Any?): Any? {
    return when (index) {
      0 -> (objectInstance as UploadTaskResult).body
      1 -> (objectInstance as UploadTaskResult).status
      2 -> (objectInstance as UploadTaskResult).headers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  override fun setProperty(index: Int, objectInstance: Any, value: Any?) {
    when (index) {
      0 -> (objectInstance as UploadTaskResult).body = value as String
      // status must arrive as an Int. A Long or Double holding the same number, for example 200L,
      // fails the cast instead of being narrowed.
      1 -> (objectInstance as UploadTaskResult).status = value as Int
      2 -> (objectInstance as UploadTaskResult).headers = value as Map<String, String>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
