package types

import descriptors.TypeArgument

enum class AccessModifiers { NONE }

object TypeUtils {
  // The type arguments of a List or Map type, in order.
  fun listOf(args: Array<TypeArgument>) = args.asList()
}
