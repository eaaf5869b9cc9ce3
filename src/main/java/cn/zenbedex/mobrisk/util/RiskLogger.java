/*
 * Writes lines to the Android log under one tag, which is decoded once when the class loads. The
 * public enabled flag gates the two IfEnabled methods, while debug always logs.
 */
package cn.zenbedex.mobrisk.util;

import android.util.Log;

public class RiskLogger {

    private static final String TAG = decode("7b294212580a7f297729753e", 45);
    /**
     * Read on every gated call, so changing it takes effect from the next log line.
     */
    public static boolean enabled = true;

    public static void warnIfEnabled(String log) {
        if (enabled) {
            Log.w(TAG, log);
        }
    }

    public static void debug(String log) {
        Log.d(TAG, log);
    }

    // Decodes a hex string where each byte is xored with the previous encoded byte and the key
    private static String decode(String source, int key) {
        try {
            byte[] baKeyword = new byte[source.length() / 2];

            for (int i = 0; i < baKeyword.length; ++i) {
                baKeyword[i] =
                        (byte) ((byte) ("0123456789abcdef".indexOf(source.toCharArray()[i * 2]) << 4) | (byte) ("0123456789abcdef"
                                .indexOf(source.toCharArray()[i * 2 + 1])));
            }

            // Both the key and the first byte are adjusted with constants of their own, different
            // from those in the callback handlers' decoders.
            key ^= 20;

            baKeyword[0] = (byte) ((long) baKeyword[0] ^ 47L);
            byte previous = baKeyword[0];
            for (int i = 1; i < baKeyword.length; ++i) {
                byte b = baKeyword[i];
                baKeyword[i] = (byte) (previous ^ b ^ key);
                previous = b;
            }

            return new String(baKeyword, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void debugIfEnabled(String log) {
        if (enabled) {
            Log.d(TAG, log);
        }
    }


}
