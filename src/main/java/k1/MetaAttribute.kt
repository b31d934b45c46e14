package k1

// An annotation entry of a descriptor, kept as its code.
class MetaAttribute(val code: Int)
