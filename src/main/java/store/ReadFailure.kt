/*
 * Store state recording a failed read and its version.
 */
package store

class ReadFailure(val error: Throwable, version: Int) : StoreState(version)
