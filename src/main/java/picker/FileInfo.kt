/*
 * A picked file's display name and byte size, each possibly unknown.
 */
package picker

data class FileInfo(val displayName: String?, val size: Long?)
