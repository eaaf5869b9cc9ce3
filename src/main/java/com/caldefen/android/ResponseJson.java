/*
 * Parses a JSON response that must contain two arrays under keys decoded from this class's delta
 * table, and copies each array's elements as strings into firstItems and secondItems. toString is
 * overridden to print only those two lists between decoded prefixes, not the object's own
 * mappings.
 */
package com.caldefen.android;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseJson extends JSONObject {
    public List secondItems;
    public List firstItems;

    // Each character is the previous one plus a delta from the table, plus five.
    public static String decodeString(int n, int n2, int n3) {
        // The length is 32 - n3 and the first byte is 44 + n2. Deltas start at table index 54 - n,
        // and each adds 5 more. With 62 entries, 54 - n plus the length minus 2 must stay below
        // 62. The result is not interned.
        byte[] stringBytes = stringTable;
        byte[] bytes = new byte[32 - n3];
        int decChar = 44 + n2;
        int offset = 54 - n;
        int i = -1;
        while (true) {
            int i2 = i + 1;
            bytes[i2] = (byte) decChar;
            if (i2 == bytes.length - 1) {
                return new String(bytes, 0);
            }
            decChar = (decChar + stringBytes[offset]) + 5;
            offset++;
            i = i2;
        }
    }

    public ResponseJson() {
    }

    public ResponseJson(String jsonString) throws JSONException {
        super(jsonString);
    }

    /**
     * Throws JSONException if the text is not an object, or if either key is missing or not an
     * array. Elements go through toString, so nested objects become their JSON text and JSON null
     * becomes the string null.
     */
    public static ResponseJson parse(String jsonString) throws JSONException {
        ResponseJson jsonObject = new ResponseJson(jsonString);
        byte base = stringTable[10];
        String firstKey = decodeString(base, base | 0x43, stringTable[21] - 1).intern();
        int base2 = stringTable[18] - 1;
        String secondKey = decodeString(base2, base2 | 0x36, stringTable[21] - 1).intern();
        JSONArray array1 = jsonObject.getJSONArray(firstKey);
        JSONArray array2 = jsonObject.getJSONArray(secondKey);
        List list1 = new ArrayList();
        List list2 = new ArrayList();
        int len = array1.length();
        for (int idx = 0; idx < len; idx++) {
            list1.add(array1.get(idx).toString());
        }
        int len2 = array2.length();
        for (int idx = 0; idx < len2; idx++) {
            list2.add(array2.get(idx).toString());
        }
        jsonObject.firstItems = list1;
        jsonObject.secondItems = list2;
        return jsonObject;
    }

    @Override
    public final String toString() {
        String k1 = decodeString(-stringTable[11], stringTable[21] - 1, stringTable[18] - 1).intern();
        String k2 = decodeString(19, stringTable[18] - 1, -stringTable[26]).intern();
        // The lists print in List.toString form, such as [a, b]. On an instance not built by
        // parse, both lists are null and print as null.
        return k1 + firstItems + k2 + secondItems + "}";
    }

    public static final byte[] stringTable;
    static {
        stringTable = new byte[]{124, -80, 107, -34, 45, -7, -4, -10, -7, -13, 8, -50, 46, -26, -3, 6, -1, -16, 1, -6, -39, 24, 5, -4, 2, -9, -20, -4, 6, -20, 2, -8, 5, -4, -60, -17, 61, 5, -16, -3, 3, -4, -8, 5, -4, -60, -20, -4, 6, -20, 2, -8, 5, -4, 5, -16, -3, 3, -4, -8, 5, -4};
    }
}
