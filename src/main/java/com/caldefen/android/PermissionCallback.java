/*
 * Receives the startup permission result and, while holding the VGuardCore class lock, hands it
 * with the detail string to a StartupTask run by a new TaskExecutor. If execute throws
 * RejectedExecutionException, it posts an InitCallbackTask to the main thread after the builder's
 * wait time while VGuardCore.nextRequestId() does not exceed the builder's retry count; otherwise,
 * or on any other exception, the error goes to VGuardCore.handleInitError. The finally block
 * finishes the init state on every path, including success and a scheduled retry.
 */
package com.caldefen.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caldefen.android.support.permission.PermissionResponse;
import com.caldefen.android.vguard.VGuardFactory;

import java.util.concurrent.RejectedExecutionException;

public final class PermissionCallback implements VGuardCore.PermissionListener {
    public static final byte[] encodedStrings = {};
    public final VGuardFactory.Builder builder;
    public final Context context;

    // Decodes a string from the encoded table.
    public static String decodeString(int valueKey, int lengthKey, int indexKey) {
        // First byte valueKey * 4 + 86, length lengthKey + 8, reading from 23 - indexKey; the loop
        // stops after writing position length - 1, so lengthKey 2 gives 10 bytes from nine table
        // reads.
        int value = valueKey * 4 + 86;
        int length = lengthKey + 8;
        byte[] table = encodedStrings;
        int index = 23 - indexKey;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        while (true) {
            out[pos] = (byte) value;
            int next = pos + 1;
            if (pos == last) {
                return new String(out, 0);
            }
            byte step = table[index];
            index++;
            value = value - step - 1;
            pos = next;
        }
    }

    public PermissionCallback(VGuardFactory.Builder builder, Context context) {
        this.builder = builder;
        this.context = context;
    }

    @Override
    public final void onPermissionResult(PermissionResponse permissionResponse, String detail) {
        try {
            Exception error;
            Context context;
            try {
                // Serializes with any other code that synchronizes on VGuardCore.class.
                synchronized (VGuardCore.class) {
                    byte[] table = encodedStrings;
                    byte key = table[0];
                    decodeString(key, key + 5, table[4]).intern();
                    decodeString(-table[20], table[0], table[13]).intern();
                    this.builder.getRetriesTime();
                    new TaskExecutor().execute(new StartupTask(this, permissionResponse, detail));
                    return;
                }
            } catch (RejectedExecutionException e) {
                error = e;
                byte[] table = encodedStrings;
                byte key = table[0];
                decodeString(key, key + 5, table[4]).intern();
                decodeString(table[7], -table[17], table[0]).intern();
                e.getMessage();
                // Retry later on the main thread while retries remain.
                if (VGuardCore.nextRequestId() <= this.builder.getRetriesTime()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new InitCallbackTask(this), this.builder.getRetriesWaitTime());
                    return;
                }
                // Retries are used up, so the rejection is reported as an init error.
                context = this.context;
            } catch (Exception e) {
                error = e;
                context = this.context;
            }
            VGuardCore.handleInitError(context, error);
        } finally {
            // Runs even after a retry is scheduled, so the init state is finished before the retry
            // runs.
            VGuardCore.getInitState().finish();
        }
    }
}
