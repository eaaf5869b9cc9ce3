/*
 * Builds a flat JSON object from eight strings, each stored under a key that decodeString expands
 * from this class's delta table. buildPayload maps its parameters to keys in argument order and
 * returns a plain JSONObject, not an instance of this subclass. maskValue feeds the last key's
 * start argument, so changing it changes that key.
 */
package com.caldefen.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayloadJson extends JSONObject {
    public static final byte[] stringTable;
    public static int maskValue;

    // Each character is the previous one plus four, minus a delta from the table.
    public static String decodeString(int s, int s2, int offset) {
        // The first byte is 97 + s2. The length is offset + 2, so offset must be at least -1. The
        // k-th later byte uses table index s + 4 + k. For example, s = 0 and offset = 0 give two
        // bytes, the second being the first plus 4 minus table[5].
        int offsetShifted = s + 4;
        int decryptedChar = 1 + 96 + s2;
        byte[] stringBytes = stringTable;
        int i = 0;
        byte[] bytes = new byte[offset + 2];
        while (true) {
            bytes[i] = (byte) decryptedChar;
            if (i == bytes.length - 1) {
                return new String(bytes, 0).intern();
            }
            i++;
            offsetShifted++;
            decryptedChar = (4 + decryptedChar) - stringBytes[offsetShifted];
        }
    }

    /**
     * Each put replaces any earlier value under an equal key, and a null argument removes its key
     * instead of storing it. JSONException is declared, but the decoded keys are never null.
     */
    public static JSONObject buildPayload(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) throws JSONException {
        JSONObject payload = new JSONObject();
        byte[] stringBytes = stringTable;
        payload.put(decodeString(-stringBytes[21], stringBytes[34], stringBytes[21]), str);
        payload.put(decodeString(19, stringBytes[11], stringBytes[21]), str2);
        int base = stringBytes[44] + 1;
        payload.put(decodeString(base, base >>> 1, stringBytes[6]), str3);
        payload.put(decodeString(stringBytes[35], stringBytes[14] - 1, stringBytes[34]), str4);
        payload.put(decodeString(stringBytes[9], stringBytes[22], stringBytes[22]), str5);
        payload.put(decodeString(stringBytes[11], stringBytes[14], stringBytes[20]), str6);
        payload.put(decodeString(stringBytes[21], stringBytes[6], stringBytes[22]), str7);
        // With maskValue 170, the mask 0x77 gives 34 as the start argument for the eighth key.
        payload.put(decodeString(maskValue & 0x77, stringBytes[6], stringBytes[15]), str8);
        return payload;
    }

    static {
        byte[] bArr = new byte[49];
        bArr[0] = 120;
        bArr[1] = -105;
        bArr[2] = 43;
        bArr[3] = -90;
        bArr[4] = -11;
        bArr[5] = 4;
        bArr[6] = 3;
        bArr[7] = -13;
        bArr[8] = 17;
        bArr[9] = 10;
        bArr[10] = 2;
        bArr[11] = 21;
        bArr[12] = -33;
        bArr[13] = 13;
        bArr[14] = 15;
        bArr[15] = 9;
        bArr[16] = 3;
        bArr[17] = -5;
        bArr[18] = -2;
        bArr[19] = 15;
        bArr[20] = 7;
        bArr[21] = 1;
        bArr[22] = 8;
        bArr[23] = -9;
        bArr[24] = 21;
        bArr[25] = -9;
        bArr[26] = 2;
        bArr[27] = 7;
        bArr[28] = 13;
        bArr[29] = 1;
        bArr[30] = 1;
        bArr[31] = 11;
        bArr[32] = 32;
        bArr[33] = -23;
        bArr[34] = 0;
        bArr[35] = 33;
        bArr[36] = -11;
        bArr[37] = -9;
        bArr[38] = 0;
        bArr[39] = 3;
        bArr[40] = -13;
        bArr[41] = 17;
        bArr[42] = 10;
        bArr[43] = 2;
        bArr[44] = 28;
        bArr[45] = -30;
        bArr[46] = 15;
        bArr[47] = 3;
        bArr[48] = -3;
        stringTable = bArr;
        maskValue = 170;
    }
}
