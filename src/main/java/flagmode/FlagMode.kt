package flagmode

// Release level; the order decides the overrides MainApplication picks.
enum class FlagMode { EXPERIMENTAL, CANARY, STABLE }
