/*
 * Exposes the five fields of DocumentInfo through integer indexes and a ClassDescriptor that names
 * them. The init block builds one PropertyInfo for each field, holding its name, type, index and
 * this object. Code that holds the descriptor can then read or write a field by calling back into
 * getPropertyValue or setPropertyValue with that index. Each PropertyInfo index must match the
 * branch with the same number in both when expressions, or the wrong field is read or written.
 */
package documentpicker.bindings

import owners.ExpoModuleOwner
import members.MemberSpec
import descriptors.ClassDescriptor
import descriptors.ObjectDescriptor
import descriptors.PropertyInfo
import descriptors.ValueTypes
import types.AccessModifiers
import attributes.MetaAttribute
import records.OwnerRef
import android.net.Uri
import expo.modules.documentpicker.DocumentInfo

object DocumentInfoBindings : ObjectDescriptor {
  /**
   * Assigned once in init, which Kotlin runs the first time the object is used, so every caller
   * shares the same descriptor.
   */
  val documentInfoDescriptor: ClassDescriptor

  /**
   * A target of any other class fails the cast with a ClassCastException, and any index outside 0
   * to 4 throws. Index 2 or 3 can return null, since the setter accepts null for mimeType and
   * size.
   */
  override fun getPropertyValue(index: Int, target: Any?): Any? =
    when (index) {
      0 -> (target as DocumentInfo).uri
      1 -> (target as DocumentInfo).name
      2 -> (target as DocumentInfo).mimeType
      3 -> (target as DocumentInfo).size
      4 -> (target as DocumentInfo).lastModified
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  /**
   * The value casts follow the declared types: uri, name and lastModified throw on a null value,
   * while mimeType and size accept null.
   */
  override fun setPropertyValue(index: Int, target: Any?, value: Any?) {
    when (index) {
      0 -> (target as DocumentInfo).uri = value as Uri
      1 -> (target as DocumentInfo).name = value as String
      2 -> (target as DocumentInfo).mimeType = value as String?
      3 -> (target as DocumentInfo).size = value as Long?
      4 -> (target as DocumentInfo).lastModified = value as Long
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  init {
    val propertyInfo0Descriptors =
      arrayOf(
        MemberSpec(17, OwnerRef::class.java, AccessModifiers.NONE))
    // Built from the Uri class; the false flag lines up with the non-null Uri cast at index 0 in
    // setPropertyValue.
    val propertyInfo0Type = ValueTypes.simpleType(Uri::class.java, false, null)
    val propertyInfo1Descriptors =
      arrayOf(
        MemberSpec(17, OwnerRef::class.java, AccessModifiers.NONE))
    val propertyInfo1Type = ValueTypes.STRING
    val propertyInfo2Descriptors =
      arrayOf(
        MemberSpec(17, OwnerRef::class.java, AccessModifiers.NONE))
    // Nullable, unlike name, which matches the String? cast at index 2.
    val propertyInfo2Type = ValueTypes.NULLABLE_STRING
    val propertyInfo3Descriptors =
      arrayOf(
        MemberSpec(17, OwnerRef::class.java, AccessModifiers.NONE))
    // Nullable to match the Long? cast for size, while lastModified below uses the non-null LONG
    // and a non-null cast.
    val propertyInfo3Type = ValueTypes.NULLABLE_LONG
    val propertyInfo4Descriptors =
      arrayOf(
        MemberSpec(17, OwnerRef::class.java, AccessModifiers.NONE))
    val propertyInfo4Type = ValueTypes.LONG
    documentInfoDescriptor =
      ClassDescriptor(
        DocumentInfo::class.java,
        arrayOf(
          MemberSpec(17, ExpoModuleOwner::class.java, AccessModifiers.NONE)),
        arrayOf(
          PropertyInfo("uri", propertyInfo0Descriptors, propertyInfo0Type, 0, this),
          PropertyInfo("name", propertyInfo1Descriptors, propertyInfo1Type, 1, this),
          PropertyInfo("mimeType", propertyInfo2Descriptors, propertyInfo2Type, 2, this),
          PropertyInfo("size", propertyInfo3Descriptors, propertyInfo3Type, 3, this),
          PropertyInfo(
            "lastModified", propertyInfo4Descriptors, propertyInfo4Type, 4, this)),
        arrayOf(
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4)))
  }
}
