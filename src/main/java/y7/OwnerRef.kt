package y7

// Marks a property entry of a descriptor; the other two descriptor families alias it.
annotation class OwnerRef
