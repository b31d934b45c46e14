/*
 * Gives indexed access to the encoding and append fields of WritingOptions. The companion
 * descriptor records each field's name, its value type and its index, and one
 * WritingOptionsProperties accessor is shared by both entries. getProperty and setProperty switch
 * on that same index, with 0 for encoding and 1 for append.
 */
package U6

import F7.ExpoModuleOwner
import W7.ClassDescriptor
import W7.ObjectDescriptor
import W7.PropertyInfo
import W7.ValueTypes
import Y7.AccessModifiers
import L0.MemberSpec
import k1.MetaAttribute
import y7.OwnerRef
import expo.modules.filesystem.legacy.EncodingType
import expo.modules.filesystem.legacy.WritingOptions

// Reads and writes the properties of WritingOptions by their index in the descriptor.
class WritingOptionsProperties : ObjectDescriptor
{
	override fun getProperty(index: Int, obj: Any?): Any?
	{
		return when (index)
		{
			0 -> (obj as WritingOptions).encoding
			1 -> (obj as WritingOptions).append
			else -> throw IndexOutOfBoundsException(index.toString())
		}
	}

	override fun setProperty(index: Int, obj: Any?, value: Any?)
	{
		when (index)
		{
			// Both setters use non-null casts, so a null value throws rather than clearing the
			// field. For example, index 0 given a String instead of an EncodingType fails the
			// cast.
			0 -> (obj as WritingOptions).encoding = value as EncodingType
			1 -> (obj as WritingOptions).append = value as Boolean
			else -> throw IndexOutOfBoundsException(index.toString())
		}
	}

	companion object
	{
		@JvmField
		val descriptor: ClassDescriptor = run {
			val accessor = WritingOptionsProperties()
			val modifiers = AccessModifiers.DEFAULT
			ClassDescriptor(
				WritingOptions::class.java,
				arrayOf(MemberSpec(17, ExpoModuleOwner::class.java, modifiers)),
				arrayOf(
					PropertyInfo(
						"encoding",
						arrayOf(MemberSpec(17, OwnerRef::class.java, modifiers)),
						ValueTypes.enumType(EncodingType::class.java, false, null),
						0,
						accessor
					),
					PropertyInfo(
						"append",
						arrayOf(MemberSpec(17, OwnerRef::class.java, modifiers)),
						ValueTypes.booleanType,
						1,
						accessor
					)
				),
				arrayOf(MetaAttribute(4), MetaAttribute(4), MetaAttribute(4), MetaAttribute(4), MetaAttribute(4), MetaAttribute(4))
			)
		}
	}
}
