/*
 * Runnable that acts only while the session reported by VGuardCore.getSessionInfo() is active. It
 * writes a log entry to the local database and VosLogger, then sends an Intent through
 * VGuardCore.sendIntent, with the action built by testAgent. Finally it calls release on the
 * TaskExecutor. When the session is inactive, nothing runs and release is not called.
 */
package com.caldefen.android;

import android.content.Intent;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;

public final class StartupTask2 implements Runnable {
    public VGuardCore engine;
    public TaskExecutor callback;
    public static final byte[] $ = new byte[]{};

    /**
     * Builds lengthSeed + 4 bytes, with a first value of valueSeed + 73. Each next value is the
     * previous minus a table entry plus 3, reading from index 62 - posSeed. For example, valueSeed
     * 45 starts at 118, and lengthSeed 1 gives 5 bytes.
     */
    public static String testAgent(final int valueSeed, final int posSeed, final int lengthSeed) {
        byte[] i = $;
        int c = valueSeed + 73;
        int length = lengthSeed + 4;
        int pos = 62 - posSeed;

        byte[] o = new byte[length];

        int outIndex = length - 1;
        int inIndex = 0;
        while (true) {
            o[inIndex] = (byte) c;
            if (inIndex == outIndex) {
                return new String(o, 0).intern();
            }
            inIndex++;
            int step = -i[pos];
            pos++;
            c = c + step + 3;
        }
    }

    public StartupTask2(VGuardCore engine, TaskExecutor callback) {
        super();
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (VGuardCore.getSessionInfo().isActive()) {
            DatabaseHandler db = AppState.databaseHandler;
            String licenseKey = VGuardCore.getLicenseKey();
            byte[] data = $;
            db.insertLog(licenseKey, testAgent(data[68], -data[3], data[4] + 1), false);
            int logSeed = data[21] - 1;
            VosLogger.logDefault(testAgent(logSeed, logSeed | 0x2e, data[21] - 1), testAgent(data[68], 21, data[4]), testAgent(data[68], data[1] - 1, data[63]), false);

            int actionSeed = data[21] - 1;
            Intent intent = new Intent(testAgent(45, actionSeed, actionSeed | 0x2d));
            VGuardCore.sendIntent(engine, intent);


            // release comes after sendIntent, so the intent has been handed off before the
            // executor is released.
            this.callback.release();
        }
    }
}
