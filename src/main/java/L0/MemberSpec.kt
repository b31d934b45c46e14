/*
 * Lets code in this package refer to members.MemberSpec as MemberSpec, with no change to the type.
 */
package L0

typealias MemberSpec = members.MemberSpec
