/*
 * Writes data of type T to a File under the given options and returns a boolean.
 */
package app.encode;

import java.io.File;

public interface Encoder<T> {
    boolean encode(T data, File file, EncodeOptions options);
}
