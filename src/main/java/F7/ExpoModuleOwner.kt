package F7

// Marks the record class a descriptor describes; the other two descriptor families alias it.
annotation class ExpoModuleOwner
