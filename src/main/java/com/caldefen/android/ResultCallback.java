/*
 * Receives a task's FileLoadResult, called from the task's background thread.
 */
package com.caldefen.android;

public interface ResultCallback {
    void onResult(FileLoadResult fileLoadResult);
}
