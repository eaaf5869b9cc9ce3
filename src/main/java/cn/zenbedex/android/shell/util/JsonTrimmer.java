/*
 * Shrinks a JSON object's serialized form when an estimated size reaches a limit. trim reads a
 * field holding JSON array text and removes one field from every object element. It writes the
 * array back, and when the estimate strictly exceeds the limit it removes one more top-level
 * field. All field names come from decode.
 */
package cn.zenbedex.android.shell.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonTrimmer {

    // Drops some fields when the estimated size (4/3 of the length) reaches the limit.
    public static String trim(final JSONObject json, final int limit) {
        // For example, a 300-character serialization gives (300 * 4) / 3 = 400. With a limit of
        // 400, trimming runs.
        final int length = (json.toString().length() << 2) / 3;
        if (length >= limit) {
            final String arrayText = json.optString(decode("7c2f25", 36));
            if (!TextUtils.isEmpty(arrayText)) {
                final JSONArray array;
                try {
                    // Text that is not a valid JSON array leaves the object untouched and returns
                    // its current serialization.
                    array = new JSONArray(arrayText);
                } catch (JSONException e) {
                    return json.toString();
                }
                // Elements that are not objects are skipped by optJSONObject returning null.
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        object.remove(decode("631e0d1b1508", 28));
                    }
                }
                try {
                    // The JSONArray object itself is stored, so this field serializes as a nested
                    // array, not as quoted text.
                    json.put(decode("7c212b", 42), array);
                } catch (JSONException e) {
                    // Ignore
                }
                // Uses the estimate taken before trimming, so the 400/400 example above keeps this
                // field.
                if (length > limit) {
                    json.remove(decode("7c5d57", 86));
                }
            }
        }
        return json.toString();
    }

// Decodes a hex string whose bytes are chained with XOR.
private static String decode(String encoded, int key) { 
    try { 
        int length = encoded.length() / 2;
        char[] chars = encoded.toCharArray();
        byte[] bytes = new byte[length]; 
        for (int i = 0; i < length; i++) 
        { 
            int pos = i << 1; 
            byte value = 
                (byte)("0123456789abcdef".indexOf(chars[pos]) << 4 | 
                       "0123456789abcdef".indexOf(chars[pos + 1])); 
            bytes[i] = value; 
        } 
        byte keyMask = 21; 
        int current = key ^ keyMask; 
        byte previous = 17; 
        bytes[0] = (byte)(bytes[0] ^ previous); 
        previous = bytes[0]; 
        byte mask = (byte)current; 
        for (int i = 1; i < length; i++) 
        { 
            byte next = (byte)(bytes[i]); 
            current = (byte)(previous ^ next) ^ mask; 
            bytes[i] = (byte)current; 
            previous = bytes[i]; 
        }         
 
        String str = new String(bytes, "UTF-8"); 
        return str; 
    } catch (Exception exception) { 
        exception.printStackTrace(); 
        String str = ""; 
        return str; 
    } 
     
} 

}
