/*
 * Throws NullPointerException when a value is null, with a message that names the parameter or the
 * expression; a non-null value does nothing.
 */
package app.checks;

public final class NullChecks {
    public static void checkParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkExpression(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
