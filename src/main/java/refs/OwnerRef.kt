/*
 * Lets this package name y7's OwnerRef annotation without imports.
 */
package refs

typealias OwnerRef = y7.OwnerRef
