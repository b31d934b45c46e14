/*
 * Lets this package name F7's ExpoModuleOwner without importing F7.
 */
package core

typealias ExpoModuleOwner = F7.ExpoModuleOwner
