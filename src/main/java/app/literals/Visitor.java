/*
 * A class with no fields or methods; Resolved passes it as the value of a class literal.
 */
package app.literals;

public class Visitor {
}
