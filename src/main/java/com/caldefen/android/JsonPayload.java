/*
 * Holds a label and content and serializes them as a two-entry JSON object whose keys come from
 * decodeString.
 */
package com.caldefen.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object with key-value pair.
 */
public final class JsonPayload {

    public String label;
    public String content;

    public static final byte[] stringTable = new byte[]{
            125, 5, -64, 1, 1, 17, -13, -6, 2, -6, 10, -5, 18, -2, 1, -5, -2, -8, 13, -19, 10, -5
    };

    /**
     * Gets the JSON object string in <label, content> pair.
     *
     * @return String
     */
    public final String toJson() {

        JSONObject jsonObj = new JSONObject();

        try {
            // In org.json, putting a null value removes the key, so a null label or content is
            // left out of the output.
            jsonObj.put(decodeString(stringTable[3], stringTable[3] - 1, stringTable[3] - 1 | 7).intern(), label);
            jsonObj.put(decodeString(stringTable[3] - 1, stringTable[3], -stringTable[3]).intern(), content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj.toString();
    }

    /**
     * Builds helper1 * 2 + 9 bytes starting at helper2 + 99, adding stringTable[helper3 + 5 + i]
     * for each later byte. Unlike the other decoders it does not intern, so toJson interns the
     * keys itself.
     */
    public static String decodeString(int helper1, int helper2, int helper3) {
        int stringCounter = helper3 + 4;
        int counter = helper1;
        int key = helper2 + 99;
        int chars = counter * 2 + 9;

        byte ch[] = new byte[chars];
        int size = ch.length - 1;

        int i = 0;
        do {
            stringCounter++;
            ch[i] = (byte) key;

            if (i == size)
                break;

            key += stringTable[stringCounter];
            i++;
        } while (true);

        return new String(ch, 0);
    }
}
