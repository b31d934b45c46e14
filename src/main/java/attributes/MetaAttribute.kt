/*
 * Lets this package name k1's MetaAttribute without importing k1.
 */
package attributes

typealias MetaAttribute = k1.MetaAttribute
