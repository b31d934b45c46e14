/*
 * Describes WatchEventPayload as six indexed properties and reads or writes them on an instance by
 * index. The first four are non-null and their setters reject null, while newPath and
 * newPathIsDirectory are nullable. The descriptor's indices and the when branches in both
 * accessors share the 0 to 5 numbering and must be changed together.
 */
package filesystem.descriptors

import core.ExpoModuleOwner
import expo.modules.filesystem.WatchEventPayload
import expo.modules.filesystem.WatchEventType
import members.MemberSpec
import meta.MetaAttribute
import metadata.ClassDescriptor
import metadata.ObjectDescriptor
import metadata.PropertyInfo
import metadata.ValueTypes
import refs.OwnerRef
import util.AccessModifiers

// Index-based access to the properties listed in the descriptor, in declaration order.
object WatchEventPayloadDescriptor : ObjectDescriptor {
  /**
   * There are two pairs here: newPathIsDirectory uses ValueTypes.nullableBool while isDirectory
   * uses ValueTypes.bool, and newPath uses ValueTypes.text while path uses ValueTypes.string. In
   * each pair, only the first-named property accepts null in setProperty.
   */
  @JvmField
  val descriptor = ClassDescriptor(
    WatchEventPayload::class.java,
    arrayOf(MemberSpec(17, ExpoModuleOwner::class.java, AccessModifiers.public)),
    arrayOf(
      PropertyInfo("type", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.enumType(WatchEventType::class.java, false, null), 0, this),
      PropertyInfo("path", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.string, 1, this),
      PropertyInfo("isDirectory", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.bool, 2, this),
      PropertyInfo("nativeEventFlags", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.int, 3, this),
      PropertyInfo("newPath", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.text, 4, this),
      PropertyInfo("newPathIsDirectory", arrayOf(MemberSpec(17, OwnerRef::class.java, AccessModifiers.public)), ValueTypes.nullableBool, 5, this)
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
      MetaAttribute(4)
    )
  )
  /**
   * Indices 4 and 5 may return null. Any index outside 0 to 5 throws IndexOutOfBoundsException
   * naming the index.
   */
  override fun getProperty(index: Int, objectInstance: Any?): Any? {
    return when (index) {
      0 -> (objectInstance as WatchEventPayload).type
      1 -> (objectInstance as WatchEventPayload).path
      2 -> (objectInstance as WatchEventPayload).isDirectory
      3 -> (objectInstance as WatchEventPayload).nativeEventFlags
      4 -> (objectInstance as WatchEventPayload).newPath
      5 -> (objectInstance as WatchEventPayload).newPathIsDirectory
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  override fun setProperty(index: Int, objectInstance: Any, value: Any?) {
    when (index) {
      0 -> (objectInstance as WatchEventPayload).type = value as WatchEventType
      1 -> (objectInstance as WatchEventPayload).path = value as String
      2 -> (objectInstance as WatchEventPayload).isDirectory = value as Boolean
      // nativeEventFlags is stored as the raw Int it receives, with no masking or range check
      // here.
      3 -> (objectInstance as WatchEventPayload).nativeEventFlags = value as Int
      4 -> (objectInstance as WatchEventPayload).newPath = value as String?
      5 -> (objectInstance as WatchEventPayload).newPathIsDirectory = value as Boolean?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
