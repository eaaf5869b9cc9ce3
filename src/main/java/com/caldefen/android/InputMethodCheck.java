/*
 * Detects whether a particular input method is enabled on the device. checkThreats builds an
 * identifier with decodeString. isInputMethodEnabled then gets the InputMethodManager through the
 * stored Context and scans the enabled input methods for an ID containing that identifier. A match
 * adds one ThreatInfo2 to the returned list. The service name and the ThreatInfo2 JSON also come
 * from decodeString reading the shared ENCODED table.
 */
package com.caldefen.android;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

public final class InputMethodCheck implements ThreatCheck {

    public static final byte[] ENCODED = {};

    /**
     * Used only to look up the system service, so it must be non-null when checkThreats runs.
     */
    public final Context mContext;

    public InputMethodCheck(final Context context) {
        mContext = context;
    }

    /**
     * Returns the list of detected threats.
     */
    @Override
    public final List checkThreats() {
        final List threatInfoList = new ArrayList();
        if (isInputMethodEnabled(decodeString(ENCODED[32], ENCODED[5], ENCODED[15] - 1).intern())) {
            threatInfoList.add(ThreatInfo2.fromJson(decodeString(ENCODED[32], ENCODED[28], ENCODED[33]).intern()));
        }
        return threatInfoList;
    }

    private boolean isInputMethodEnabled(final String inputMethodName) {
        // The cast and the call below assume the decoded name resolves to the input method
        // service, because the result is not null-checked.
        final InputMethodManager im = (InputMethodManager) mContext.getSystemService(decodeString(ENCODED[28], ENCODED[4], ENCODED[28]).intern());
        final List<InputMethodInfo> inputMethods = im.getEnabledInputMethodList();

        for (int i = 0, size = inputMethods.size(); i < size; ++i) {
            // The match uses contains rather than equals, so the name may sit anywhere in the ID;
            // the scan stops at the first hit.
            if (inputMethods.get(i).getId().contains(inputMethodName)) {
                return true;
            }
        }

        return false;
    }


    // Each byte is the previous one plus the next ENCODED entry, minus three.
    public static String decodeString(final int valueBase, final int lengthBase, final int indexBase) {
        // The first byte is 105 - valueBase * 22, so valueBase 1 gives 83. lengthBase must be
        // below 20; for example, 4 gives 16 bytes.
        int value = 105 - valueBase * 22;
        int index = indexBase + 4;
        final int length = 20 - lengthBase;
        final byte[] bytes = new byte[length];
        int pos = 0;
        while (true) {
            final int next = pos + 1;
            bytes[pos] = (byte) value;
            // The loop ends right after writing position length - 1, so exactly length bytes are
            // filled.
            if (next == length) {
                return new String(bytes, 0);
            }
            value = value + ENCODED[index] - 3;
            index++;
            pos = next;
        }
    }
}
