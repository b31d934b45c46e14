/*
 * Describes DeletingOptions as an object with a single property: the companion descriptor lists
 * idempotent with a boolean value type and index 0. It hands that index back to this class, whose
 * getProperty and setProperty switch on it to read or assign the field.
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
import expo.modules.filesystem.legacy.DeletingOptions

// Reads and writes the properties of DeletingOptions by their index in the descriptor.
class DeletingOptionsProperties : ObjectDescriptor
{
	override fun getProperty(index: Int, obj: Any?): Any?
	{
		return when (index)
		{
			0 -> (obj as DeletingOptions).idempotent
			else -> throw IndexOutOfBoundsException(index.toString())
		}
	}

	override fun setProperty(index: Int, obj: Any?, value: Any?)
	{
		when (index)
		{
			// A null or non-Boolean value fails the cast and throws, so idempotent can never be
			// set to null here.
			0 -> (obj as DeletingOptions).idempotent = value as Boolean
			else -> throw IndexOutOfBoundsException(index.toString())
		}
	}

	companion object
	{
		@JvmField
		val descriptor: ClassDescriptor = run {
			// The single accessor holds no state, so one instance can serve every PropertyInfo in
			// the descriptor.
			val accessor = DeletingOptionsProperties()
			val modifiers = AccessModifiers.DEFAULT
			ClassDescriptor(
				DeletingOptions::class.java,
				arrayOf(MemberSpec(17, ExpoModuleOwner::class.java, modifiers)),
				arrayOf(
					PropertyInfo(
						"idempotent",
						arrayOf(MemberSpec(17, OwnerRef::class.java, modifiers)),
						ValueTypes.booleanType,
						0,
						accessor
					)
				),
				arrayOf(MetaAttribute(4), MetaAttribute(4), MetaAttribute(4), MetaAttribute(4), MetaAttribute(4))
			)
		}
	}
}
