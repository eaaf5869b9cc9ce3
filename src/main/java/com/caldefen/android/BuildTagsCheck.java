/*
 * Checks the Build.TAGS system property for a marker string built at run time by decodeString, and
 * returns a list with one ThreatInfo2 entry when the marker is present, or an empty list
 * otherwise. Before the check, checkThreats stores a generated string under AppState.key through
 * AppState.databaseHandler. Every string it uses comes from decodeString, which walks the shared
 * ENCODED table.
 */
package com.caldefen.android;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class BuildTagsCheck implements ThreatCheck {

    /**
     * Mutable and public; its value feeds the arguments of two decodeString calls, so changing it
     * changes the strings produced.
     */
    public static int decodeKey = 54;
    public static final byte[] ENCODED = {};

    /**
     * Reports a threat if Build.TAGS contains the decoded marker string.
     */
    @Override
    public final List checkThreats() {

        AppState.databaseHandler.addRecord(AppState.key, decodeString(23, decodeKey + 3, ENCODED[8]).intern(), true);

        List threatInfoList = new ArrayList();
        String buildTags = Build.TAGS;

        // The null test keeps contains from being called on a missing property.
        if (buildTags != null && buildTags.contains(decodeString(ENCODED[11], -ENCODED[56], ENCODED[11]).intern())) {
            threatInfoList.add(ThreatInfo2.fromJson(decodeString(ENCODED[24], 40, decodeKey & 0xeb).intern()));
        }

        // Decoded value is not used.
        decodeString(24, ENCODED[11], ENCODED[11] | 0x28).intern();

        return threatInfoList;
    }


    // Each byte is the previous one plus the next ENCODED entry, minus one.
    public static String decodeString(final int lengthBase, final int indexBase, final int valueBase) {
        // Sizes come from the arguments: lengthBase 23 gives 32 bytes, which read 31 table entries
        // starting at indexBase + 4.
        int index = indexBase + 4;
        int value = 116 - valueBase;
        final int length = lengthBase + 9;
        final byte[] bytes = new byte[length];
        final int last = length - 1;
        int pos = 0;
        while (true) {
            bytes[pos] = (byte) value;
            if (pos == last) {
                // The hibyte constructor maps each byte to a char in the range 0 to 255.
                return new String(bytes, 0);
            }
            pos++;
            value = value + ENCODED[index] - 1;
            index++;
        }
    }

}
