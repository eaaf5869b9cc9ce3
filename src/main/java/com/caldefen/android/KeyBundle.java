/*
 * Holds three string values and serializes them into JSON object text whose three keys are decoded
 * from a small delta table by decodeString. toJsonString is the only user of the table, and salt
 * feeds one key's table start index, so changing salt changes that key.
 */
package com.caldefen.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class KeyBundle {
    /**
     * The three values are written under the first, second and third decoded keys in that order. A
     * null value leaves its key out, because JSONObject.put removes the mapping for null.
     */
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public static final byte[] stringTable;
    /**
     * Mutable. toJsonString passes salt >>> 2, which is 13 for 53, so the second key reads deltas
     * from index 4 onward.
     */
    public static int salt;

    // Each character is the previous one minus a delta from the table, minus one.
    public static String decodeString(int s, int n, int n2) {
        // The first byte is 99 + 2s. The length is 11 - n, so n must be at most 10. Deltas are
        // read from index 17 - n2 upward, one for each later byte. The result is not interned;
        // callers intern it.
        int offset = 99 + (s << 1);
        byte[] stringBytes = stringTable;
        byte[] bytes = new byte[11 - n];
        int offset2 = 17 - n2;
        int decChar = offset;
        int offset3 = 0;
        while (true) {
            int i = offset3 + 1;
            bytes[offset3] = (byte) decChar;
            if (i == bytes.length) {
                return new String(bytes, 0);
            }
            decChar = (decChar - stringBytes[offset2]) - 1;
            offset2++;
            offset3 = i;
        }
    }

    public KeyBundle() {
    }

    public final String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            byte[] stringBytes = stringTable;
            int base = stringBytes[18] - 1;
            jsonObject.put(decodeString(base, base, base).intern(), this.firstValue);
            int base2 = stringBytes[18] - 1;
            jsonObject.put(decodeString(base2, base2 + 3, salt >>> 2).intern(), this.secondValue);
            jsonObject.put(decodeString(stringBytes[18], stringBytes[20], stringBytes[8]).intern(), this.thirdValue);
        } catch (JSONException e) {
            // The trace is printed, and the keys put before the failure are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    static {
        byte[] bArr = new byte[27];
        bArr[0] = 16;
        bArr[1] = -2;
        bArr[2] = 93;
        bArr[3] = 37;
        bArr[4] = -4;
        bArr[5] = -14;
        bArr[6] = 19;
        bArr[7] = -10;
        bArr[8] = 6;
        bArr[9] = -19;
        bArr[10] = 10;
        bArr[11] = -8;
        bArr[12] = 12;
        bArr[13] = -10;
        bArr[14] = 6;
        bArr[15] = -19;
        bArr[16] = 10;
        bArr[17] = -19;
        bArr[18] = 1;
        bArr[19] = -2;
        bArr[20] = 4;
        bArr[21] = 1;
        bArr[22] = 7;
        bArr[23] = -14;
        bArr[24] = 18;
        bArr[25] = -11;
        bArr[26] = 4;
        stringTable = bArr;
        salt = 53;
    }
}
