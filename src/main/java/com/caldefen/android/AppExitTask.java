/*
 * Timer job that shuts the app down after a threat report. ThreatReportHandler schedules it on its
 * single Timer. When it fires it sends a local broadcast, cancels every job in the JobScheduler
 * and calls finishAffinity on the current activity. Whatever happens, the finally block cancels
 * the owner's timer and clears that field, so a later report can schedule a new exit.
 */
package com.caldefen.android;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.caldefen.android.vguard.LocalBroadcastManager;

import java.lang.ref.Reference;
import java.util.TimerTask;

public final class AppExitTask extends TimerTask {
    public static final byte[] keyBytes = {};
    public ThreatReportHandler owner;

    public AppExitTask(ThreatReportHandler parent) {
        this.owner = parent;
    }

    /**
     * Builds the string byte by byte. The length is 42 minus twice expectedLength, and the first
     * byte is keyByteIndex plus 32. Each later byte is the previous one minus (table entry + 2),
     * reading the table from 114 minus lengthModifier. For example, expectedLength 5 gives 32
     * bytes. The hibyte-0 String constructor maps each byte to one char, and the result is
     * interned.
     */
    public static String decodeString(int lengthModifier, int expectedLength, int keyByteIndex) {
        int i = lengthModifier;
        int k = 113 - i;
        int i2 = expectedLength;
        int keyIndex = 42 - (i2 << 1);
        byte[] decoded = new byte[keyIndex];
        int j = keyByteIndex + 32;
        int length = keyIndex - 1;
        int keyIndex2 = -1;
        while (true) {
            keyIndex2++;
            decoded[keyIndex2] = (byte) j;
            k++;
            if (keyIndex2 == length) {
                return new String(decoded, 0).intern();
            }
            j -= keyBytes[k] + 2;
        }
    }

    @Override
    public final void run() {
        decodeString(36, -keyBytes[36], keyBytes[22]);
        decodeString(94, keyBytes[11], keyBytes[11] | 82);
        int duration = AppState.timerDelayMs;
        decodeString(110, keyBytes[19], keyBytes[11]);
        try {
            if (AppState.getContext() != null) {
                LocalBroadcastManager.getInstance(AppState.getContext()).sendBroadcast(
                        new Intent(decodeString(keyBytes[3] + 1, keyBytes[14], -keyBytes[47])));
                String str = decodeString(keyBytes[11], -keyBytes[36], -keyBytes[101]);
                ((JobScheduler) AppState.getContext().getSystemService(str)).cancelAll();
                Activity activity = null;
                Reference currentActivityRef = AppState.activityRef;
                if (currentActivityRef != null) {
                    activity = (Activity) currentActivityRef.get();
                }
                // With no referenced activity, the stored context itself is cast to Activity; any
                // exception in this block is logged below.
                if (activity == null) {
                    activity = (Activity) AppState.getContext();
                }
                activity.finishAffinity();
            }
        } catch (Exception e) {
            String str2 = decodeString(-keyBytes[93], keyBytes[10], 65) + e.getMessage();
            AppState.databaseHandler.writeLog(AppState.logTag, str2, false);
            VosLogger.logDefault(
                    decodeString(97, -keyBytes[105], 45),
                    decodeString(36, -keyBytes[36], keyBytes[22]), str2, true);
        } finally {
            ThreatReportHandler.getTimer(owner).cancel();
            ThreatReportHandler.setTimer(owner, null);
        }
    }
}
