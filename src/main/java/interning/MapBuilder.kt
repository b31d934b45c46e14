package interning

import equivalence.KeyEquality

/** Map configuration; a null key strength means STRONG. */
class MapBuilder(var keyStrength: Strength? = null) {
  var keyEquivalence: KeyEquality? = null
}
