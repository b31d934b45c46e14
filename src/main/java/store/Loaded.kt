/*
 * Store state holding a successfully read value at a version.
 */
package store

class Loaded(val value: Any?, version: Int) : StoreState(version)
