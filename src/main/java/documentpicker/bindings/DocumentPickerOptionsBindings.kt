/*
 * Gives index-based read and write access to the three fields of DocumentPickerOptions, along with
 * a ClassDescriptor that lists them by name, type and index. Each PropertyInfo holds this object,
 * so property access through the descriptor comes back to getPropertyValue or setPropertyValue
 * with the stored index. That index must agree with the when branches below.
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
import expo.modules.documentpicker.DocumentPickerOptions

object DocumentPickerOptionsBindings : ObjectDescriptor {
  /**
   * Built once in init, on first use of the object.
   */
  val documentPickerOptionsDescriptor: ClassDescriptor

  override fun getPropertyValue(index: Int, target: Any?): Any? =
    when (index) {
      0 -> (target as DocumentPickerOptions).copyToCacheDirectory
      1 -> (target as DocumentPickerOptions).type
      2 -> (target as DocumentPickerOptions).multiple
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  /**
   * All three casts are non-null, so a null value throws. The List<String> cast is unchecked on
   * the JVM: only the List itself is tested, and a non-string element only fails later, where it
   * is read as a String.
   */
  override fun setPropertyValue(index: Int, target: Any?, value: Any?) {
    when (index) {
      0 -> (target as DocumentPickerOptions).copyToCacheDirectory = value as Boolean
      1 -> (target as DocumentPickerOptions).type = value as List<String>
      2 -> (target as DocumentPickerOptions).multiple = value as Boolean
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
    // Built as List with one String type argument. The false flag matches the non-null List cast
    // at index 1, unlike the nullable assets list in DocumentPickerResultBindings.
    val propertyInfo1Type =
      ValueTypes.parameterizedType(
        List::class.java,
        false,
        TypeUtils.listOf(arrayOf<TypeArgument>(ValueTypes.STRING)))
    val propertyInfo2Descriptors =
      arrayOf(
        MemberSpec(17, OwnerRef::class.java, AccessModifiers.NONE))
    val propertyInfo2Type = ValueTypes.BOOLEAN
    documentPickerOptionsDescriptor =
      ClassDescriptor(
        DocumentPickerOptions::class.java,
        arrayOf(
          MemberSpec(17, ExpoModuleOwner::class.java, AccessModifiers.NONE)),
        arrayOf(
          PropertyInfo(
            "copyToCacheDirectory",
            propertyInfo0Descriptors,
            propertyInfo0Type,
            0,
            this),
          PropertyInfo("type", propertyInfo1Descriptors, propertyInfo1Type, 1, this),
          PropertyInfo("multiple", propertyInfo2Descriptors, propertyInfo2Type, 2, this)),
        arrayOf(
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4),
          MetaAttribute(4)))
  }
}
