/*
 * Handles a FileLoadResult. An error logs a decoded label with the error message under the license
 * key and clears the core's backup field. Success reads the first file's name, logs a decoded
 * message and marks the scan complete.
 */
package com.caldefen.android;

public final class ResultHandler2 implements ResultCallback
{
    public VGuardCore core;
    public static final byte[] lookupTable = {};

    public ResultHandler2(VGuardCore vGuardCore)
    {
        this.core = vGuardCore;
    }

    /**
     * Builds m + 7 bytes: k * 6 + 32 first, then each next byte adds the table entry from index n
     * + 5 onward plus 1. The string is not interned here, so callers call intern() themselves.
     */
    public static String decodeString(int k, int m, int n)
    {
        int current = k * 6 + 32;
        int tableIndex = n + 4;
        int length = m + 7;
        byte[] _lookupTable = lookupTable;
        byte[] bArr = new byte[length];
        int position = 0;
        while (true)
        {
            tableIndex++;
            int next = position + 1;
            bArr[position] = (byte) current;
            if (next == length)
            {
                return new String(bArr, 0);
            }
            current = current + _lookupTable[tableIndex] + 1;
            position = next;
        }
    }

    @Override
    public final void onResult(FileLoadResult result)
    {
        if (result.error != null)
        {
            AppState.databaseHandler.writeLog(
                    VGuardCore.getLicenseKey(),
                    decodeString(-lookupTable[33], 52, -lookupTable[28]).intern() + result.error.getMessage(),
                    true);

            VGuardCore.clearBackupField(core, null);
            return;
        }

        decodeString(lookupTable[45] - 1, -lookupTable[20], 57).intern();
        // Requires at least one file, since an empty list throws from get(0).
        String name = ((FileEntry) result.files.get(0)).name;
        decodeString(lookupTable[6], lookupTable[6], lookupTable[55]).intern();

        AppState.databaseHandler.writeLog(
                VGuardCore.getLicenseKey(),
                decodeString(-lookupTable[33], lookupTable[63], lookupTable[74]).intern(),
                true);

        VGuardCore.setScanComplete(core, true);
    }
}
