/*
 * Describes UploadTaskOptions as six indexed properties and reads or writes them on an instance by
 * that index. The descriptor gives each property a value type, and the when branches in
 * getProperty and setProperty follow the same 0 to 5 numbering. Adding or moving a property
 * therefore means updating all three together. Only httpMethod and uploadType reject null on
 * write.
 */
package filesystem.descriptors

import core.ExpoModuleOwner
import expo.modules.filesystem.UploadTaskOptions
import expo.modules.filesystem.UploadType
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
object UploadTaskOptionsDescriptor : ObjectDescriptor {
  /**
   * uploadType is typed with ValueTypes.enumType over UploadType. The two maps share the same
   * generic type with the flag true, which matches setters that accept null maps.
   */
  @JvmField
  val descriptor = ClassDescriptor(
    UploadTaskOptions::class.java,
    arrayOf(MemberSpec(17, ExpoModuleOwner::class.java, AccessModifiers.public)),
    arrayOf(
      PropertyInfo("headers", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.generic(Map::class.java, true, Lists.of(arrayOf(ValueTypes.string, ValueTypes.string))), 0, this),
      PropertyInfo("httpMethod", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.string, 1, this),
      PropertyInfo("uploadType", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.enumType(UploadType::class.java, false, null), 2, this),
      PropertyInfo("fieldName", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.text, 3, this),
      PropertyInfo("mimeType", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.text, 4, this),
      PropertyInfo("parameters", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.generic(Map::class.java, true, Lists.of(arrayOf(ValueTypes.string, ValueTypes.string))), 5, this)
    ),
    DescriptorUtils.annotations
  )
  /**
   * Returns each field as stored, so nullable properties may come back null. An index below 0 or
   * above 5 throws IndexOutOfBoundsException with the index as its message.
   */
  override fun getProperty(index: Int, objectInstance: Any?): Any? {
    return when (index) {
      0 -> (objectInstance as UploadTaskOptions).headers
      1 -> (objectInstance as UploadTaskOptions).httpMethod
      2 -> (objectInstance as UploadTaskOptions).uploadType
      3 -> (objectInstance as UploadTaskOptions).fieldName
      4 -> (objectInstance as UploadTaskOptions).mimeType
      5 -> (objectInstance as UploadTaskOptions).parameters
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  override fun setProperty(index: Int, objectInstance: Any, value: Any?) {
    when (index) {
      0 -> (objectInstance as UploadTaskOptions).headers = value as Map<String, String>?
      1 -> (objectInstance as UploadTaskOptions).httpMethod = value as String
      // The value must already be an UploadType constant. A String name or null fails the cast,
      // because nothing here converts it.
      2 -> (objectInstance as UploadTaskOptions).uploadType = value as UploadType
      3 -> (objectInstance as UploadTaskOptions).fieldName = value as String?
      4 -> (objectInstance as UploadTaskOptions).mimeType = value as String?
      5 -> (objectInstance as UploadTaskOptions).parameters = value as Map<String, String>?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
