/*
 * Options passed to Encoder.encode; the class has no fields.
 */
package app.encode;

public class EncodeOptions {
}
