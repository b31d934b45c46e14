/*
 * Pairs an int kind with a value; Bridge extends it and passes its view as the value.
 */
package app.result;

public class Result {
    public final int kind;
    public final Object value;

    public Result(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
