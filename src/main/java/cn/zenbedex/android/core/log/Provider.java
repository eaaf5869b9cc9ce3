package cn.zenbedex.android.core.log;

import android.util.Log;

public final class Provider {
    static {
        // The result is thrown away; only the decode work runs when the class loads.
        decode("69141f110f1313", 55);
    }

    // 解码混淆字符串
    private static String decode(String encoded, int key) {
        // Two hex characters form each byte, so an odd trailing character is ignored. Any non-hex
        // character makes indexOf return -1 and corrupts that byte.
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i << 1;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x33);
            // Each byte after the first is XORed with the already decoded previous byte and the
            // mask, so the bytes must be decoded strictly in order.
            bytes[0] ^= 0x3d;
            byte previous = bytes[0];
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                previous = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void logError(String msg) {
        Log.e(decode("690c0709170b0b", 47), msg);
    }

    public static void logInfo(String msg) {
        Log.i(decode("69101b150b1717", 51), msg);
    }

    /**
     * Intentionally empty; calling it only triggers the static initializer.
     */
    public static void init() {
    }
}
