/*
 * Exposes the four fields of DownloadOptionsLegacy through one descriptor, in which each
 * PropertyInfo pairs a name and value type with an index. getProperty and setProperty dispatch on
 * that index to reach the matching field. The indices 0 to 3 in the descriptor and in both when
 * blocks must stay in step, or a name will read or write the wrong field.
 */
package U6

import F7.ExpoModuleOwner
import W7.ClassDescriptor
import W7.ObjectDescriptor
import W7.PropertyInfo
import W7.ValueType
import W7.ValueTypes
import Y7.AccessModifiers
import Y7.TypeUtils
import L0.MemberSpec
import k1.MetaAttribute
import y7.OwnerRef
import expo.modules.filesystem.legacy.DownloadOptionsLegacy
import expo.modules.filesystem.legacy.SessionType

// Reads and writes the properties of DownloadOptionsLegacy by their index in the descriptor.
class DownloadOptionsLegacyProperties : ObjectDescriptor
{
override fun getProperty(index: Int, obj: Any?): Any?
{
    return when (index)
    {
        // Values come back boxed as Any?, and cache and headers may come back null.
        0 -> (obj as DownloadOptionsLegacy).md5
        1 -> (obj as DownloadOptionsLegacy).cache
        2 -> (obj as DownloadOptionsLegacy).headers
        3 -> (obj as DownloadOptionsLegacy).sessionType
        else -> throw IndexOutOfBoundsException(index.toString())
    }
}

// The Map cast is unchecked because of erasure: only the outer type is verified, so a map with
// non-String entries passes here and fails later when it is used.
@Suppress("UNCHECKED_CAST")
override fun setProperty(index: Int, obj: Any?, value: Any?)
{
    when (index)
    {
        0 -> (obj as DownloadOptionsLegacy).md5 = value as Boolean
        // Only cache and headers accept null, while md5 and sessionType throw on a null value.
        1 -> (obj as DownloadOptionsLegacy).cache = value as Boolean?
        2 -> (obj as DownloadOptionsLegacy).headers = value as Map<String, String>?
        3 -> (obj as DownloadOptionsLegacy).sessionType = value as SessionType
        else -> throw IndexOutOfBoundsException(index.toString())
    }
}

companion object
{
@JvmField
val descriptor: ClassDescriptor = run {
val accessor = DownloadOptionsLegacyProperties()
val modifiers = AccessModifiers.DEFAULT
ClassDescriptor(
DownloadOptionsLegacy::class.java,
arrayOf(MemberSpec(17, ExpoModuleOwner::class.java, modifiers)),
arrayOf(
PropertyInfo(
"md5",
arrayOf(MemberSpec(17, OwnerRef::class.java, modifiers)),
ValueTypes.booleanType,
0,
accessor
),
PropertyInfo(
"cache",
arrayOf(MemberSpec(17, OwnerRef::class.java, modifiers)),
ValueTypes.optionalBooleanType,
1,
accessor
),
PropertyInfo(
"headers",
arrayOf(MemberSpec(17, OwnerRef::class.java, modifiers)),
ValueTypes.genericType(Map::class.java, true, TypeUtils.typeArguments(arrayOf<ValueType>(ValueTypes.stringType, ValueTypes.stringType))),
2,
accessor
),
PropertyInfo(
"sessionType",
arrayOf(MemberSpec(17, OwnerRef::class.java, modifiers)),
ValueTypes.enumType(SessionType::class.java, false, null),
3,
accessor
)
),
arrayOf(MetaAttribute(4), MetaAttribute(4), MetaAttribute(4), MetaAttribute(4), MetaAttribute(4), MetaAttribute(4), MetaAttribute(4), MetaAttribute(4))
)
}
}
}
