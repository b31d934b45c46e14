/*
 * Aliases the W7 descriptor types locally and routes W7's getProperty and setProperty to this
 * family's getPropertyValue and setPropertyValue, so implementers only write those two.
 */
package descriptors

typealias ClassDescriptor = W7.ClassDescriptor
typealias PropertyInfo = W7.PropertyInfo
typealias TypeArgument = W7.ValueType
typealias ValueTypes = W7.ValueTypes

// This family's accessor names; PropertyInfo reaches them through the shared pair.
interface ObjectDescriptor : W7.ObjectDescriptor {
  fun getPropertyValue(index: Int, target: Any?): Any?

  fun setPropertyValue(index: Int, target: Any?, value: Any?)

  override fun getProperty(index: Int, obj: Any?) = getPropertyValue(index, obj)

  override fun setProperty(index: Int, obj: Any?, value: Any?) = setPropertyValue(index, obj, value)
}
