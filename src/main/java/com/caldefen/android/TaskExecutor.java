/*
 * Runs Runnables one at a time on a single-thread executor. If the executor was shut down but the
 * field is still set, execute replaces it and logs through AppState's DatabaseHandler. release
 * counts down the one-shot latch and then shuts the executor down. Afterwards the field is null,
 * so later execute calls do nothing.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Count of 1: the first countDown in release brings it to zero, and later calls leave it at
     * zero.
     */
    public CountDownLatch latch = new CountDownLatch(1);
    public static String TAG = "bk";
    public static final byte[] encodedBytes = {80, -122, -125, 123, -19, 19, 2, -18, 1, 5, -3, 31, -18, -13, -4, 13, 6, -2, 69, -83, 11, -13, 1, 16, -11, -8, 9, 78, -19, 19, 2, -18, 1, 5, -3, 31, -18, -13, -4, 13, 6, -2, 69, -71, -8, -5, 84, -83, 11, -13, 1, 16, -11, -8, 9};

    // Decodes a string from the encoded byte table.
    public static String decodeString(int size, int start, int offset) {
        byte[] table = encodedBytes;
        // Length is 25 plus 3 per unit of size, so size 1 gives 28 bytes.
        byte[] out = new byte[(size * 3) + 25];
        // Each offset step moves 24 entries along: offset 0 starts at table[4] and offset 1 at
        // table[28]. The index is read before it is advanced.
        int index = (offset * 24) + 4;
        int value = (start * 2) + 101;
        int pos = -1;
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == out.length - 1) {
                return new String(out, 0);
            }
            value -= table[index];
            index++;
        }
    }

    public TaskExecutor() {
    }

    public final void release() {
        if (this.latch != null) {
            this.latch.countDown();
        }
        shutdown();
    }

    public final void execute(Runnable runnable) {
        ExecutorService executorService = this.executor;
        if (executorService != null) {
            // This covers an executor that was shut down outside shutdown(), since shutdown() also
            // nulls the field.
            if (executorService.isShutdown() || this.executor.isTerminated()) {
                this.executor = Executors.newSingleThreadExecutor();
                DatabaseHandler databaseHandler = AppState.databaseHandler;
                databaseHandler.log(TAG, decodeString(1, 0, 1).intern(), false);
            }
            this.executor.execute(runnable);
        }
    }

    public void shutdown() {
        ExecutorService executorService = this.executor;
        if (executorService != null) {
            decodeString(0, 0, 0).intern();
            executorService.shutdown();
            // Nulling the field makes later execute calls no-ops, so nothing runs on a closed
            // executor.
            this.executor = null;
        }
    }
}
