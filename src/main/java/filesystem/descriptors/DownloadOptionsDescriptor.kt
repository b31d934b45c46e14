/*
 * Describes DownloadOptions as two indexed properties and reads or writes them on an instance by
 * that index. Both setters cast to non-null types, so neither field can be cleared through
 * setProperty.
 */
package filesystem.descriptors

import core.ExpoModuleOwner
import expo.modules.filesystem.DownloadOptions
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
object DownloadOptionsDescriptor : ObjectDescriptor {
  /**
   * headers is declared as a Map of string to string with the generic flag false. The task option
   * descriptors pass true for their headers map and accept null in their setters.
   */
  @JvmField
  val descriptor = ClassDescriptor(
    DownloadOptions::class.java,
    arrayOf(MemberSpec(17, ExpoModuleOwner::class.java, AccessModifiers.public)),
    arrayOf(
      PropertyInfo("headers", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.generic(Map::class.java, false, Lists.of(arrayOf(ValueTypes.string, ValueTypes.string))), 0, this),
      PropertyInfo("idempotent", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.bool, 1, this)
    ),
    arrayOf(
      MetaAttribute(4),
      MetaAttribute(4),
      MetaAttribute(4),
      MetaAttribute(4),
      MetaAttribute(4),
      MetaAttribute(4)
    )
  )
  override fun getProperty(index: Int, objectInstance: Any?): Any? {
    return when (index) {
      0 -> (objectInstance as DownloadOptions).headers
      1 -> (objectInstance as DownloadOptions).idempotent
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  override fun setProperty(index: Int, objectInstance: Any, value: Any?) {
    when (index) {
      // The cast checks only that the value is a Map. Key and value types are erased at runtime,
      // so entries of the wrong type show up only when they are read later.
      0 -> (objectInstance as DownloadOptions).headers = value as Map<String, String>
      1 -> (objectInstance as DownloadOptions).idempotent = value as Boolean
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
