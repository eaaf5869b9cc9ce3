/*
 * Reads named files from the app's private storage on an AsyncTask worker thread into FileEntry
 * objects. Names that cannot be opened or read are skipped. The result holds the successful
 * entries and the last IOException, and goes to the ResultCallback on the worker thread before it
 * is returned.
 */
package com.caldefen.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class FileLoadTask extends AsyncTask {
    public final Context context;
    public final ResultCallback callback;

    public FileLoadTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private FileLoadResult loadFiles(String... keys) {
        Exception exception = null;
        ArrayList result = new ArrayList();
        for (String key : keys) {
            try (InputStream fis = this.context.openFileInput(key)) {
                // The buffer is sized from available(), so an empty file yields a zero-length
                // entry.
                byte[] buf = new byte[fis.available()];
                fis.read(buf);
                result.add(new FileEntry(key, buf));
            } catch (IOException e) {
                exception = e;
            }
        }
        FileLoadResult fileLoadResult = new FileLoadResult(exception, result);
        this.callback.onResult(fileLoadResult);
        return fileLoadResult;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        return loadFiles((String[]) objArr);
    }
}
