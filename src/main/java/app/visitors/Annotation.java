/*
 * The type returned by Resolved.visitArray; it declares no methods.
 */
package app.visitors;

public interface Annotation {
}
