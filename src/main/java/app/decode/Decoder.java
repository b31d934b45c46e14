/*
 * A marker type for decoders; it declares no methods.
 */
package app.decode;

public interface Decoder {
}
