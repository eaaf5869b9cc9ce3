/*
 * Writes FileEntry contents into the app's files directory on an AsyncTask worker thread,
 * replacing any file with the same name. Entries whose write fails are left out of the result. The
 * result holds the written entries and the last IOException, and reaches the ResultCallback before
 * doInBackground returns.
 */
package com.caldefen.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class FileWriteTask extends AsyncTask {
    public final Context context;
    public final ResultCallback callback;

    public FileWriteTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private FileLoadResult writeFiles(FileEntry... entries) {
        ArrayList result = new ArrayList();
        Exception exception = null;
        for (FileEntry entry : entries) {
            File file = new File(this.context.getFilesDir(), entry.name);
            try (OutputStream fos = new FileOutputStream(file)) {
                fos.write(entry.content);
                fos.flush();
                // Added only after write and flush succeed, so a failed entry is absent even if
                // its file was already created or truncated.
                result.add(entry);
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
        // The cast requires the parameter array itself to be a FileEntry[].
        return writeFiles((FileEntry[]) objArr);
    }
}
