package metadata

/** A type message; bit 0x2 of bitField = nullable set, bit 0x4 = className set (required). */
class ProtoType(val bitField: Int, val nullable: Boolean, val className: Int) {
  fun isInitialized(): Boolean = bitField and 4 != 0

  class Builder(var bitField: Int, var nullable: Boolean, var className: Int) {
    fun buildPartial() = ProtoType(bitField, nullable, className)
  }

  companion object {
    fun newBuilder(prototype: ProtoType) = Builder(prototype.bitField, prototype.nullable, prototype.className)
  }
}
