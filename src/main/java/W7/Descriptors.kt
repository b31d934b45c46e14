package W7

import k1.MetaAttribute
import members.MemberSpec

// A record class with its member entries, its properties in index order and its annotation entries.
class ClassDescriptor(
  val type: Class<*>, val specs: Array<MemberSpec>, val properties: Array<PropertyInfo>, val annotations: Array<MetaAttribute>
)

// One property of a record: reads and writes go through the accessor with this entry's index.
class PropertyInfo(val name: String, val specs: Array<MemberSpec>, val type: ValueType, val index: Int, val accessor: ObjectDescriptor) {
  fun get(record: Any): Any? = accessor.getProperty(index, record)

  fun set(record: Any, value: Any?) = accessor.setProperty(index, record, value)
}

// A property's value type: its class, whether it takes null, and its type arguments (List and Map elements).
class ValueType(val type: Class<*>, val nullable: Boolean, val args: List<ValueType>?)

// The value types of the three descriptor families, each under the names its family uses.
object ValueTypes {
  val booleanType = ValueType(Boolean::class.javaObjectType, false, null)
  val optionalBooleanType = ValueType(Boolean::class.javaObjectType, true, null)
  val stringType = ValueType(String::class.java, false, null)
  val NULLABLE_STRING = ValueType(String::class.java, true, null)
  val LONG = ValueType(Long::class.javaObjectType, false, null)
  val NULLABLE_LONG = ValueType(Long::class.javaObjectType, true, null)
  val int = ValueType(Int::class.javaObjectType, false, null)
  val BOOLEAN = booleanType
  val bool = booleanType
  val nullableBool = optionalBooleanType
  val STRING = stringType
  val string = stringType
  val text = NULLABLE_STRING
  val long = NULLABLE_LONG // nullable: the filesystem family sets these properties as Long?

  fun genericType(type: Class<*>, nullable: Boolean, args: List<ValueType>?) = ValueType(type, nullable, args)
  fun parameterizedType(type: Class<*>, nullable: Boolean, args: List<ValueType>?) = ValueType(type, nullable, args)
  fun generic(type: Class<*>, nullable: Boolean, args: List<ValueType>?) = ValueType(type, nullable, args)
  fun enumType(type: Class<*>, nullable: Boolean, args: List<ValueType>?) = ValueType(type, nullable, args)
  fun simpleType(type: Class<*>, nullable: Boolean, args: List<ValueType>?) = ValueType(type, nullable, args)
}
