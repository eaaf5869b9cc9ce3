/*
 * Copies named bundled assets into the app's private files directory on an AsyncTask worker
 * thread, then reads each copy back into memory. Each copied file becomes a FileEntry, and the
 * entries plus the last caught exception go into one FileLoadResult. That result is passed to the
 * ResultCallback before doInBackground returns it. A name that fails is skipped and the loop
 * continues with the next one.
 */
package com.caldefen.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class AssetCopyTask extends AsyncTask {
    /**
     * Read only by decodeString, which subtracts successive entries from a running value.
     */
    public static final byte[] encodedBytes = {114, -97, 114, -67, 3, -10, -5, 5, -1, 66, -86, 3, 77, -69, -14, -3, -11, 87, -67, -20, -2, 12, -17, 82, -72, -5, -5, 5, 41, 24, -46, -3, -11, 54, -52, -2, 12, -17, 44, -37, -5, 5, 15, -29, 39, -37, -5, 5, -16, 45, -39, -11, 28, -15, -20, 6};
    public final ResultCallback callback;
    public final Context context;

    public AssetCopyTask(Context context, ResultCallback resultCallback) {
        this.context = context;
        this.callback = resultCallback;
    }

    // Copies each asset into the files directory and reads the copy back.
    private FileLoadResult copyAssets(String... names) {
        Exception error = null;
        ArrayList entries = new ArrayList();
        AssetManager assets = this.context.getAssets();
        for (String name : names) {
            // Resources open in order: asset, output file (created or truncated here), then a
            // reader on that same file; they close in reverse.
            try (InputStream assetStream = assets.open(name);
                 FileOutputStream fileOutputStream = new FileOutputStream(new File(this.context.getFilesDir(), name));
                 InputStream copiedStream = new FileInputStream(new File(this.context.getFilesDir(), name))) {
                copyStream(assetStream, fileOutputStream);
                // Flushed before the read-back buffer is sized from available(), so the buffer
                // covers the whole copy.
                fileOutputStream.flush();
                // An empty asset gives a zero-length content array.
                byte[] content = new byte[copiedStream.available()];
                copiedStream.read(content);
                entries.add(new FileEntry(name, content));
            } catch (IOException e3) {
                // Only the last failure is kept; entries from names that succeeded are still
                // returned.
                error = e3;
                decodeString(0, 0, 25).intern();
                decodeString(0, 1, -1).intern();
            } catch (Exception e4) {
                error = e4;
            }
        }
        FileLoadResult fileLoadResult = new FileLoadResult(error, entries);
        // Runs on the worker thread, before doInBackground returns.
        this.callback.onResult(fileLoadResult);
        return fileLoadResult;
    }

    // Decodes a string from the encoded byte table.
    public static String decodeString(int size, int start, int offset) {
        byte[] table = encodedBytes;
        // Length is 27 minus 4 per unit of size, so size 0 gives 27 bytes and size 1 gives 23.
        byte[] out = new byte[(size * -4) + 27];
        int value = (start * 35) + 67;
        // The index is advanced before each read, so the first table byte used is table[offset +
        // 5].
        int index = offset + 4;
        int pos = -1;
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == out.length - 1) {
                // The hibyte constructor maps each byte to one char in the range 0 to 255.
                return new String(out, 0);
            }
            index++;
            value = (value - table[index]) - 2;
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; it neither flushes nor closes, so the
     * caller owns both streams.
     */
    public static void copyStream(InputStream input, FileOutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = input.read(buffer);
            if (read == -1) {
                return;
            }
            output.write(buffer, 0, read);
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        // The cast requires the parameter array itself to be a String[].
        return copyAssets((String[]) objArr);
    }
}
