/*
 * How strongly map entries hold their keys.
 */
package interning

enum class Strength { STRONG, WEAK }
