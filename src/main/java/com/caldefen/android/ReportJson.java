/*
 * Builds a nested report: one outer key maps to an inner object holding the message, reason,
 * device, detail, a millisecond timestamp and a return code, and every key comes from decodeString
 * over this class's delta table. The outer object is an instance of this subclass, while the inner
 * one is a plain JSONObject.
 */
package com.caldefen.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportJson extends JSONObject {
    public static final byte[] stringTable;
    public static int maskValue;

    // Each character is the previous one minus a delta from the table, minus eleven.
    public static String decodeString(int s, int s2, int n) {
        // The first byte is 118 - n and the length is s2 + 2. The k-th later byte subtracts
        // table[s + 4 + k] and 11 from the previous one. For example, s = 0 and s2 = 0 give two
        // bytes, the second being 118 - n - table[5] - 11.
        int offset = s + 4;
        int decChar = 118 - n;
        byte[] stringBytes = stringTable;
        byte[] bytes = new byte[s2 + 2];
        int offset2 = 0;
        while (true) {
            int i = offset + 1;
            bytes[offset2] = (byte) decChar;
            if (offset2 == bytes.length - 1) {
                return new String(bytes, 0).intern();
            }
            decChar = (decChar - stringBytes[i]) - 11;
            offset = i;
            offset2++;
        }
    }

    /**
     * The timestamp is taken when newReport runs. retCode and the time are stored as numbers. A
     * null string argument leaves its key out of the inner object.
     */
    public static ReportJson newReport(String message, String reason, String device, String detail, int retCode) throws JSONException {
        JSONObject initData = new JSONObject();
        byte[] stringBytes = stringTable;
        int base = -stringBytes[13];
        int length = stringBytes[10] - 1;
        initData.put(decodeString(base, length, length | 0x14), message);
        initData.put(decodeString(-stringBytes[4], stringBytes[18], -stringBytes[34]), reason);
        initData.put(decodeString(stringBytes[18] - 1, -stringBytes[13], stringBytes[0] - 1), device);
        // With maskValue 28, the mask 0x70 gives 16, and maskValue - 1 below gives 27. Both depend
        // on the mutable static.
        initData.put(decodeString(maskValue & 0x70, stringBytes[10] - 1, stringBytes[18]), detail);
        initData.put(decodeString(stringBytes[29], -stringBytes[46], stringBytes[6]), System.currentTimeMillis());
        initData.put(decodeString(stringBytes[6], -stringBytes[34], stringBytes[6] + 1), retCode);
        ReportJson reportJson = new ReportJson();
        reportJson.put(decodeString(maskValue - 1, -stringBytes[8], stringBytes[0] - 1), initData);
        return reportJson;
    }

    static {
        byte[] bArr = new byte[56];
        bArr[0] = 22;
        bArr[1] = -36;
        bArr[2] = 96;
        bArr[3] = -56;
        bArr[4] = -26;
        bArr[5] = -11;
        bArr[6] = 18;
        bArr[7] = -33;
        bArr[8] = -9;
        bArr[9] = -18;
        bArr[10] = 2;
        bArr[11] = -30;
        bArr[12] = -6;
        bArr[13] = -14;
        bArr[14] = -18;
        bArr[15] = 38;
        bArr[16] = -36;
        bArr[17] = -29;
        bArr[18] = 0;
        bArr[19] = -26;
        bArr[20] = -11;
        bArr[21] = 6;
        bArr[22] = -24;
        bArr[23] = -23;
        bArr[24] = -9;
        bArr[25] = -14;
        bArr[26] = 4;
        bArr[27] = -24;
        bArr[28] = -22;
        bArr[29] = 37;
        bArr[30] = -38;
        bArr[31] = -15;
        bArr[32] = -26;
        bArr[33] = -11;
        bArr[34] = -7;
        bArr[35] = -8;
        bArr[36] = -5;
        bArr[37] = -9;
        bArr[38] = -30;
        bArr[39] = 0;
        bArr[40] = -17;
        bArr[41] = -10;
        bArr[42] = -12;
        bArr[43] = -28;
        bArr[44] = 2;
        bArr[45] = -5;
        bArr[46] = -13;
        bArr[47] = 6;
        bArr[48] = -32;
        bArr[49] = -15;
        bArr[50] = -3;
        bArr[51] = -25;
        bArr[52] = -12;
        bArr[53] = 8;
        bArr[54] = -23;
        bArr[55] = -14;
        stringTable = bArr;
        maskValue = 28;
    }
}
