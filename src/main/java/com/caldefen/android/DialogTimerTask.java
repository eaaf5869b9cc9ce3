/*
 * Timer job for VGDialogActivity that fires on the Timer thread and sends two local broadcasts: a
 * flag intent, and one carrying the activity's dialog type. It then hands the finish request to
 * the activity's main looper through DialogPostRunnable.
 */
package com.caldefen.android;

import android.content.Intent;
import android.os.Handler;

import com.caldefen.android.vguard.LocalBroadcastManager;
import com.caldefen.android.vguard.VGDialogActivity;

import java.util.TimerTask;

public final class DialogTimerTask extends TimerTask {
    public static int codeOffset = 86;
    public static final byte[] keyBytes = {};
    public final VGDialogActivity activity;

    public DialogTimerTask(VGDialogActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses the same byte walk as the other string builders. The length is 43 minus keyByteIndex,
     * and the first byte is 118 minus expectedLength. Each later byte subtracts (entry + 2),
     * reading the table from 88 minus lengthModifier. In the run method, codeOffset 86 passes 84,
     * so the walk starts at index 4.
     */
    public static String decodeString(int lengthModifier, int expectedLength, int keyByteIndex) {
        int i = lengthModifier;
        int k = 118 - expectedLength;
        int i2 = 88 - i;
        int j = k;
        byte[] decoded = new byte[(43 - keyByteIndex)];
        int keyIndex = -1;
        int length = decoded.length - 1;
        while (true) {
            keyIndex++;
            decoded[keyIndex] = (byte) j;
            if (keyIndex != length) {
                j -= keyBytes[i2] + 2;
                i2++;
            } else {
                return new String(decoded, 0).intern();
            }
        }
    }

    @Override
    public final void run() {
        VGDialogActivity.getTag(this.activity);
        decodeString(71, keyBytes[29], keyBytes[8]);
        int delay = AppState.timerDelayMs;
        int offset = codeOffset;
        decodeString(offset - 2, offset, keyBytes[61] + 1);

        Intent intent = new Intent(decodeString(keyBytes[20] -1 , -keyBytes[27], -keyBytes[66]));
        intent.putExtra(decodeString(30, -keyBytes[27], -keyBytes[21]), true);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);

        byte keyValue = keyBytes[11];
        Intent dialogIntent = new Intent(decodeString(keyValue, keyValue, keyValue));
        dialogIntent.putExtra(decodeString(keyBytes[11], keyBytes[11], keyBytes[11]), VGDialogActivity.getDialogType(this.activity));
        VGDialogActivity vGDialogActivity = this.activity;
        VGDialogActivity.sendLocalBroadcast(vGDialogActivity, vGDialogActivity.getApplicationContext(), dialogIntent);

        // Finishing is posted to the main thread instead of being done here on the Timer thread.
        new Handler(this.activity.getMainLooper()).post(new DialogPostRunnable(this));
    }
}
