/*
 * Maps the canceled flag and the assets list of DocumentPickerResult to indexes 0 and 1 for
 * getPropertyValue and setPropertyValue. It also records them in a ClassDescriptor whose
 * PropertyInfo entries call back into this object. The element type of assets is DocumentInfo,
 * whose own fields are described in DocumentInfoBindings.
 */
package documentpicker.bindings

import owners.ExpoModuleOwner
import members.MemberSpec
import descriptors.ClassDescriptor
import descriptors.ObjectDescriptor
import descriptors.PropertyInfo
import descriptors.ValueTypes
import descriptors.TypeArgument
import types.AccessModifiers
import types.TypeUtils
import attributes.MetaAttribute
import records.OwnerRef
import expo.modules.documentpicker.DocumentInfo
import expo.modules.documentpicker.DocumentPickerResult

object DocumentPickerResultBindings : ObjectDescriptor {
  val documentPickerResultDescriptor: ClassDescriptor

  /**
   * Index 1 may return null, since the setter accepts a null list.
   */
  override fun getPropertyValue(index: Int, target: Any?): Any? =
    when (index) {
      0 -> (target as DocumentPickerResult).canceled
      1 -> (target as DocumentPickerResult).assets
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  override fun setPropertyValue(index: Int, target: Any?, value: Any?) {
    when (index) {
      // canceled takes a non-null Boolean, so a null value throws here.
      0 -> (target as DocumentPickerResult).canceled = value as Boolean
      // A null list is allowed. Only the List itself is checked, not whether each element is a
      // DocumentInfo.
      1 -> (target as DocumentPickerResult).assets = value as List<DocumentInfo>?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  init {
    val propertyInfo0Descriptors =
      arrayOf(
        MemberSpec(17, OwnerRef::class.java, AccessModifiers.NONE))
    val propertyInfo0Type = ValueTypes.BOOLEAN
    val propertyInfo1Descriptors =
      arrayOf(
        MemberSpec(17, OwnerRef::class.java, AccessModifiers.NONE))
    // A nested type: a List flagged true, which matches the nullable cast at index 1, with a
    // single DocumentInfo argument built with false. The list itself may be null, but its elements
    // are described as non-null.
    val propertyInfo1Type =
      ValueTypes.parameterizedType(
        List::class.java,
        true,
        TypeUtils.listOf(
          arrayOf<TypeArgument>(
            ValueTypes.simpleType(DocumentInfo::class.java, false, null))))
    documentPickerResultDescriptor =
      ClassDescriptor(
        DocumentPickerResult::class.java,
        arrayOf(
          MemberSpec(17, ExpoModuleOwner::class.java, AccessModifiers.NONE)),
        arrayOf(
          PropertyInfo("canceled", propertyInfo0Descriptors, propertyInfo0Type, 0, this),
          PropertyInfo("assets", propertyInfo1Descriptors, propertyInfo1Type, 1, this)),
        arrayOf(
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4)))
  }
}
