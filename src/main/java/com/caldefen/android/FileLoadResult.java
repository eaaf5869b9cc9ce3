/*
 * Holds the entries a task completed and its last caught exception, or null.
 */
package com.caldefen.android;

import java.util.ArrayList;
import java.util.List;

public final class FileLoadResult {
    public List files;
    public Exception error;

    public FileLoadResult(Exception exc, ArrayList arrayList) {
        this.error = exc;
        this.files = arrayList;
    }
}
