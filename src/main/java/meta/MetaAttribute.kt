/*
 * Lets this package name k1's MetaAttribute without importing k1.
 */
package meta

typealias MetaAttribute = k1.MetaAttribute
