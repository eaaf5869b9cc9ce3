/*
 * Inflates raw deflate bytes completely into memory in 1 KB chunks, and releases the Inflater's
 * native resources even when reading fails.
 */
package codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class Decompressor {
    public static byte[] inflate(byte[] compressed) throws IOException {
        InflaterInputStream inflaterStream = null;
        Inflater inflater = null;

        byte[] result;
        try {
            // raw deflate data without zlib header
            inflater = new Inflater(true);
            inflaterStream = new InflaterInputStream(new ByteArrayInputStream(compressed), inflater);
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            byte[] buffer;
            int read;
            // The loop stops once read no longer returns a positive count, which is -1 at end of
            // data. Each pass writes only the bytes actually read.
            for(buffer = new byte[1024]; (read = inflaterStream.read(buffer)) > 0; output.write(buffer, 0, read)) {
            }

            result = output.toByteArray();
        } finally {
            if (inflaterStream != null) {
                inflaterStream.close();
            }

            // Closing a stream built on a caller-supplied Inflater does not end that Inflater, so
            // end() is called separately.
            if (inflater != null) {
                inflater.end();
            }

        }

        return result;
    }
}
