/*
 * Turns a fixed String array into a new ArrayList on each invoke and passes it, between two
 * decoded string arguments, to FileStore.call, returning that call's result unchanged.
 */
package cn.zenbedex.android.device.internal;

import cn.zenbedex.android.device.util.FileStore;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.Collections;

final class ListInvokeHandler implements InvokeHandler {
    private String[] values;

    public ListInvokeHandler(String[] args) {
        this.values = args;
    }

    // Decodes a hex string chained with XOR under the given seed.
    private static String decode(String str, int seed) {
        try {
            int i;
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (i = 0; i < length; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i << 1]) << 4) | "0123456789abcdef".indexOf(chars[(i << 1) + 1]));
            }
            // Same chain as in DeviceIdStore but with 99 and 19 as constants; each byte after the
            // first is XORed with the previous decoded byte and seed^99.
            byte check = (byte) (seed ^ 99);
            bytes[0] = (byte) (bytes[0] ^ 19);
            byte pref = bytes[0];
            for (i = 1; i < length; i++) {
                bytes[i] = (byte) ((bytes[i] ^ pref) ^ check);
                pref = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final Object invoke() {
        ArrayList list = new ArrayList<>();
        Collections.addAll(list, this.values);
        // The one-pair second argument is decoded from its first byte alone, so its seed has no
        // effect.
        return FileStore.call(decode("3c4a1708195959061009121d1c", 118), list, decode("29", 90));
    }
}
