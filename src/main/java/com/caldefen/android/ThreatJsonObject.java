/*
 * Converts a list of BasicThreatInfo into a JSONArray with one JSONObject per item, in list order,
 * each holding three properties whose keys come from decodeString. The class extends JSONObject
 * but adds no instance behaviour.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.engine.BasicThreatInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThreatJsonObject extends JSONObject {

    public static int offset = 244;

    public static final byte[] encodedBytes = {};

    /** Decodes a string from the embedded byte table. */
    public static String decodeString(int indexSeed, int start, int lengthSeed) {
        byte[] data = encodedBytes;
        int key = start + 78;
        // Reading starts at 12 − indexSeed; the length is lengthSeed + 3 and each next byte is the
        // key minus the table byte plus 2.
        int index = 12 - indexSeed;
        int length = lengthSeed + 3;
        byte[] output = new byte[length];
        int last = length - 1;
        int position = 0;
        while (true) {
            output[position] = (byte) key;
            if (position == last) {
                return new String(output, 0);
            }
            position++;
            key = key - data[index] + 2;
            index++;
        }
    }

    /**
     * threatList must not be null; an empty list gives an empty array, and a null threat package
     * throws when it is compared.
     */
    public static JSONArray toJsonArray(List<BasicThreatInfo> threatList) throws JSONException {
        JSONArray result = new JSONArray();
        for (BasicThreatInfo vguardItem : threatList) {
            JSONObject threat = new JSONObject();
            threat.put(decodeString(0, 38, 9).intern(), vguardItem.getThreatClass());
            int mask = -encodedBytes[13];
            int masked = mask | 0x13;
            // When the package equals a decoded string, ignoring case, the threat info is stored
            // in its place.
            threat.put(decodeString(mask, masked, masked & 5).intern(),
                    vguardItem.getThreatPackage().equalsIgnoreCase(decodeString(2, 0, 0).intern()) ?
                            vguardItem.getThreatInfo() : vguardItem.getThreatPackage());
            int shift = encodedBytes[15];
            threat.put(decodeString(-1 + shift, offset & 40, 1).intern(), vguardItem.getThreatName());
            result.put(threat);
        }
        return result;
    }
}
