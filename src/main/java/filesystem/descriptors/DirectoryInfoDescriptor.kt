/*
 * Describes the DirectoryInfo class as a fixed table of seven properties and reads or writes those
 * properties on a live instance by position. The descriptor pairs each property name with a value
 * type and an index. getProperty and setProperty map that same index to the matching field through
 * a when expression. The index in each PropertyInfo and the branches in both methods must stay in
 * step, or a name will reach the wrong field.
 */
package filesystem.descriptors

import core.ExpoModuleOwner
import expo.modules.filesystem.DirectoryInfo
import members.MemberSpec
import meta.MetaAttribute
import metadata.ClassDescriptor
import metadata.ObjectDescriptor
import metadata.PropertyInfo
import metadata.ValueTypes
import refs.OwnerRef
import util.AccessModifiers
import util.Lists

// Index-based access to the properties listed in the descriptor, in declaration order.
object DirectoryInfoDescriptor : ObjectDescriptor {
  /**
   * Exposed to Java as a static field. Each PropertyInfo gets this object as its last argument,
   * which ties the table to the accessors below. uri and md5 use ValueTypes.text and their setters
   * accept null, while exists uses ValueTypes.bool and its setter does not.
   */
  @JvmField
  val descriptor = ClassDescriptor(
    DirectoryInfo::class.java,
    arrayOf(MemberSpec(17, ExpoModuleOwner::class.java, AccessModifiers.public)),
    arrayOf(
      PropertyInfo("exists", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.bool, 0, this),
      PropertyInfo("uri", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.text, 1, this),
      PropertyInfo("files", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.generic(List::class.java, true, Lists.of(arrayOf(ValueTypes.string))), 2, this),
      PropertyInfo("md5", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.text, 3, this),
      PropertyInfo("size", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.long, 4, this),
      PropertyInfo("modificationTime", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.long, 5, this),
      PropertyInfo("creationTime", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.long, 6, this)
    ),
    arrayOf(
      MetaAttribute(4),
      MetaAttribute(4),
      MetaAttribute(4),
      MetaAttribute(4),
      MetaAttribute(4),
      MetaAttribute(4),
      MetaAttribute(4),
      MetaAttribute(4),
      MetaAttribute(4),
      MetaAttribute(4),
      MetaAttribute(4)
    )
  )
  /**
   * Any index outside 0 to 6 throws IndexOutOfBoundsException with the index as its message, for
   * example "7", before any cast. A null or non-DirectoryInfo instance fails at the cast instead.
   */
  override fun getProperty(index: Int, objectInstance: Any?): Any? {
    return when (index) {
      0 -> (objectInstance as DirectoryInfo).exists
      1 -> (objectInstance as DirectoryInfo).uri
      2 -> (objectInstance as DirectoryInfo).files
      3 -> (objectInstance as DirectoryInfo).md5
      4 -> (objectInstance as DirectoryInfo).size
      5 -> (objectInstance as DirectoryInfo).modificationTime
      6 -> (objectInstance as DirectoryInfo).creationTime
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  override fun setProperty(index: Int, objectInstance: Any, value: Any?) {
    when (index) {
      // exists is the only non-nullable field here, so a null value fails this cast, while the
      // other six branches accept null.
      0 -> (objectInstance as DirectoryInfo).exists = value as Boolean
      1 -> (objectInstance as DirectoryInfo).uri = value as String?
      2 -> (objectInstance as DirectoryInfo).files = value as List<String>?
      3 -> (objectInstance as DirectoryInfo).md5 = value as String?
      4 -> (objectInstance as DirectoryInfo).size = value as Long?
      5 -> (objectInstance as DirectoryInfo).modificationTime = value as Long?
      6 -> (objectInstance as DirectoryInfo).creationTime = value as Long?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
