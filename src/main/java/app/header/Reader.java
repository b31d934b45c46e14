/*
 * A source of input offering readUInt16, readUInt8, a bulk read into a buffer and skip, each able
 * to throw IOException.
 */
package app.header;

import java.io.IOException;

public interface Reader {
    int readUInt16() throws IOException;

    short readUInt8() throws IOException;

    int read(int length, byte[] buffer) throws IOException;

    long skip(long count) throws IOException;
}
