package Y7

import W7.ValueType

enum class AccessModifiers { DEFAULT }

object TypeUtils {
  // The type arguments of a List or Map type, in order.
  fun typeArguments(args: Array<ValueType>) = args.asList()
}
