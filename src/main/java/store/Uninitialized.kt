/*
 * Store state before any read; version -1 is below every read.
 */
package store

object Uninitialized : StoreState(-1)
