package metadata

/** A type table; bit 0x1 of bitField = firstNullable set. */
class TypeList(val types: List<ProtoType>, val bitField: Int, val firstNullable: Int)
