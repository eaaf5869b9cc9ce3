/*
 * Asks NativeThreatsChecker.findSuidSgidFiles for an array of paths and reports a threat when the
 * array is non-empty. checkThreats first stores a generated string under AppState.key through
 * AppState.databaseHandler. It then calls hasSuidSgidFiles, and a true result adds one ThreatInfo2
 * built from generated JSON. All strings come from decodeString reading the shared ENCODED table.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;

import java.util.ArrayList;
import java.util.List;

public final class SuidSgidCheck implements ThreatCheck {

    public static final byte[] ENCODED = {};

    /**
     * Supplied by the caller and queried again on every checkThreats call.
     */
    public final NativeThreatsChecker mNativeThreatsChecker;

    public SuidSgidCheck(final NativeThreatsChecker nativeThreatsChecker) {
        mNativeThreatsChecker = nativeThreatsChecker;
    }

    /**
     * Returns the list of detected threats.
     */
    @Override
    public final List checkThreats() {

        AppState.databaseHandler.addRecord(AppState.key, decodeString(ENCODED[6], ENCODED[6] - 1, ENCODED[48]).intern(), true);

        List threatInfoList = new ArrayList();

        if (hasSuidSgidFiles()) {
            threatInfoList.add(ThreatInfo2.fromJson(decodeString(ENCODED[48], ENCODED[18], ENCODED[1]).intern()));
        }
        // Decoded value is not used.
        decodeString(-ENCODED[4], ENCODED[48], ENCODED[48] | 0x27).intern();
        return threatInfoList;
    }

    private boolean hasSuidSgidFiles() {

        final String[] suidSgidFiles = mNativeThreatsChecker.findSuidSgidFiles();

        // A null array and an empty array both count as no threat.
        if (suidSgidFiles != null && 0 < suidSgidFiles.length) {

            for (final String suidSgidFile : suidSgidFiles) {
                // Decoded value is not used.
                decodeString(ENCODED[48], ENCODED[18], ENCODED[1]).intern();
            }

            // The result depends only on whether at least one path came back, not on which paths.
            return true;
        }

        return false;
    }


    // Each byte is the previous one plus the next ENCODED entry, minus one.
    public static String decodeString(final int lengthBase, final int indexBase, final int valueBase) {
        // index is incremented before each read, so entries are read from 30 - 2 * indexBase
        // onward. For example, indexBase 3 with lengthBase 5 gives 12 bytes, built from entries 24
        // through 34.
        int index = 29 - indexBase * 2;
        final int length = lengthBase + 7;
        int value = 115 - valueBase;
        final byte[] bytes = new byte[length];
        final int last = length - 1;
        // Starting at -1 lets the increment at the top of the loop give position 0 on the first
        // pass.
        int pos = -1;
        while (true) {
            pos++;
            index++;
            bytes[pos] = (byte) value;
            if (pos == last) {
                return new String(bytes, 0);
            }
            // The byte cast wraps any running value outside -128 to 127.
            value = value + ENCODED[index] - 1;
        }
    }

}
