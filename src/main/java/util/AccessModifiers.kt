package util

import W7.ValueType

enum class AccessModifiers { `public` }

object Lists {
  // The type arguments of a List or Map type, in order.
  fun of(args: Array<ValueType>) = args.asList()
}
