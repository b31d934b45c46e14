package flagoverrides

// React Native feature-flag override sets: the default one, and the two kinds of the other.
class FlagOverridesDefault(val kind: Int)

class FlagOverrides(val kind: Int)
