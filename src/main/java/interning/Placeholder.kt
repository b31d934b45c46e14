package interning

/** The value stored for every interned key. */
enum class Placeholder { VALUE }
