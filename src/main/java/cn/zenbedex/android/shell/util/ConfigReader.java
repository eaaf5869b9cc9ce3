/*
 * Reads string values from ValueStore by key and turns an empty stored value into null.
 * read(context) and readFallback(context) each use a fixed key produced by decode and return null
 * for a null context. read(context, key) passes its key through unchanged.
 */
package cn.zenbedex.android.shell.util;

import android.content.Context;

import cn.zenbedex.android.storage.ValueStore;

public final class ConfigReader {

    public static String read(final Context context) {
        return context == null ? null : readFallback(context, decode("5201585f1e141d1a0b48551c580f", 52));
    }

    public static String read(final Context context, final String key) {
        // Unlike the one-argument overloads, this does not check context for null before handing
        // it to ValueStore.
        return readFallback(context, key);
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
        byte keyMask = 37; 
        int current = key ^ keyMask; 
        byte previous = 38; 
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

    public static String readFallback(final Context context) {
        return context == null ? null : readFallback(context, decode("720c0700101c181e101011", 57));
    }

    // An empty value is reported as null.
    private static String readFallback(final Context context, final String key) {
        // Because the default is "", an absent key and a stored empty string both end up as null.
        final String result = ValueStore.readValue(context, key, "");
        return "".equals(result) ? null : result;
    }

}
