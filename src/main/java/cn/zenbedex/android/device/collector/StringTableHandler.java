package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.bridge.DeviceBridge;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.Collections;

final class StringTableHandler implements InvokeHandler {
    private String[] names;

    public StringTableHandler(String[] names) {
        this.names = names;
    }

    // Turns the hex text into bytes, then undoes a chained XOR keyed by the given value.
    private static String decode(String hex, int key) {
        try {
            int i = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[i];
            // Each output byte takes two hex characters, so an odd trailing character is ignored.
            // A character outside lowercase hex gives indexOf -1, which corrupts that byte rather
            // than failing.
            for (int j = 0; j < i; j++) {
                int k = j << 1;
                bytes[j] = ((byte) (
                        "0123456789abcdef".indexOf(chars[k])
                                << 4 | "0123456789abcdef".indexOf(chars[(k + 1)])));
            }
            byte b = (byte) (key ^ 0x5E);
            // The first byte uses a fixed mask and the key is not applied. Every later byte
            // depends on the already decoded previous byte, so the order must stay sequential.
            bytes[0] = ((byte) (bytes[0] ^ 0x46));
            byte temp = bytes[0];
            // Empty input makes bytes[0] throw, and the catch below turns that into an empty
            // string.
            for (int m = 1; m < i; m++) {
                bytes[m] = ((byte) (temp ^ bytes[m] ^ b));
                temp = bytes[m];
            }
            String str = new String(bytes, "UTF-8");
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers get an empty string, never null.
        return "";
    }

    @Override
    public final Object invoke() {
        // Copies the names into a list for the bridge call. A null names array makes addAll throw.
        ArrayList list = new ArrayList();
        Collections.addAll(list, this.names);
        Object local =
                DeviceBridge.callDevice(decode("690e534c5d1d1d42544d565958", 15), list, decode("7c", 106));

        return local;
    }
}
