/*
 * A factory whose create method returns a value of type T.
 */
package app.jobs;

public interface Job<T> {
    T create();
}
