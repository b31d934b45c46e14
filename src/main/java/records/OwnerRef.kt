/*
 * Lets this package name y7's OwnerRef annotation without imports.
 */
package records

typealias OwnerRef = y7.OwnerRef
