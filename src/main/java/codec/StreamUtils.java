/*
 * Reads an entire stream into a String with the given charset, decoding up to 1024 chars per read.
 */
package codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public final class StreamUtils {
    public static String readString(InputStream stream, Charset charset) throws IOException {
        char[] buffer = new char[1024];
        StringBuilder builder = new StringBuilder();

        // Try-with-resources closes the reader, and with it the caller's stream, both on return
        // and on exception.
        try (Reader reader = new InputStreamReader(stream, charset)) {

            while(true) {
                int read = reader.read(buffer, 0, 1024);
                if (read < 0) {
                    return builder.toString();
                }

                builder.append(buffer, 0, read);
            }
        }
    }
}
