/*
 * An IOException subtype that adds no fields or message of its own.
 */
package app.header;

import java.io.IOException;

public class EndOfStream extends IOException {
}
