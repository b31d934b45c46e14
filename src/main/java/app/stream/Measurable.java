/*
 * Declares one operation that maps any object to an int measure.
 */
package app.stream;

public interface Measurable {
    int measure(Object obj);
}
