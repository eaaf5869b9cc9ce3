/*
 * Acts as a thread's uncaught-exception handler: it turns the throwable into a text report through
 * ErrorReport, stores that text through VTrackWebService with VGuardCore's context, and writes the
 * same text to VosLogger under labels rebuilt by decodeString from the static lookupTable.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;

public final class CrashReporter implements Thread.UncaughtExceptionHandler
{
    public VGuardCore core;
    public static final byte[] lookupTable = {};
    public static int crashFlags = 13;

    public CrashReporter(final VGuardCore guardCore)
    {
        this.core = guardCore;
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable throwable)
    {
        int i = -lookupTable[56];
        int base = lookupTable[13] - 1;
        decodeString(i, base, base | 0x38);

        i = -lookupTable[59];
        base = lookupTable[13] - 1;
        decodeString(i, base, base);

        i = -lookupTable[56];
        base = lookupTable[13] - 1;
        decodeString(i, base, base | 0x38);

        // With the default crashFlags of 13 (binary 01101), masking with 0x16 (binary 10110)
        // leaves only bit 2, giving 4.
        decodeString(crashFlags & 0x00000016, -lookupTable[57], -lookupTable[14]);

        final String name = thread.getName();

        final VTrackWebService vTrackWebService = new VTrackWebService();
        final String string = ErrorReport.buildErrorReport(throwable).toString();
        vTrackWebService.saveStacktrace(string, VGuardCore.getContext());

        // Log the crash report
        base = lookupTable[13] - 1;
        VosLogger.logSecondary(decodeString(base, crashFlags, -lookupTable[51]), decodeString(-lookupTable[56], lookupTable[13] - 1, (lookupTable[13] - 1) | 0x38), string, false);

        i = -lookupTable[56];
        base = lookupTable[13] - 1;
        decodeString(i, base, base | 0x38);

        decodeString(-lookupTable[59], lookupTable[5], -lookupTable[61]);
    }

    /**
     * Returns a string of k + 4 characters. The first byte is 86 - m, and each next one adds
     * lookupTable[60 - n], then [61 - n] and so on, plus 5, stored as a signed byte.
     * String(byte[], 0) maps each byte to a char from 0 to 255, and the result is interned.
     */
    public static String decodeString(int k, int m, int n) {
        byte[] _lookupTable = lookupTable;
        int length = k + 4;
        int current = 86 - m;
        int tableIndex = 59 - n;
        byte[] bArr = new byte[length];
        int position = 0;
        while (true) {
            tableIndex++;
            int next = position + 1;
            bArr[position] = (byte) current;
            if (next == length) {
                String intern = new String(bArr, 0).intern();
                return intern;
            }
            current = current + _lookupTable[tableIndex] + 5;
            position = next;
        }
    }

}
