/*
 * Preloads a native library in the app zygote, so that processes forked from it start with the
 * library already loaded. The library name is rebuilt at run time from the encoded table by
 * decode.
 */
package vkey.android.vos;

import android.app.ZygotePreload;
import android.content.pm.ApplicationInfo;

public class AppZygote implements ZygotePreload {

    public static int seed = 212;
    public static final byte[] encoded = {65, -41, -41, -20, -10, 1, -31, 24, -20, 12, -3, -14, 10, -48, 48};

    // Rebuilds a string by accumulating offsets from the encoded table.
    public static String decode(int lengthKey, int valueKey, int indexKey) {
        byte[] table = encoded;
        // lengthKey sets the output size in steps of four: 0 gives 12 bytes and 1 gives 8. It must
        // stay below 3 so that at least one byte is written.
        int length = 12 - lengthKey * 4;
        int index = 3 - indexKey * 2;
        int value = valueKey * 2 + 118;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos;
        if (table == null) {
            pos = 0;
            value = value + last + 3;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            index++;
            if (pos == last) {
                // The String constructor with high byte 0 maps each byte to a char between 0 and
                // 255.
                return new String(out, 0);
            }
            pos++;
            // Each later byte is the previous one plus the next table entry plus 3, so the table
            // holds differences between bytes.
            value = value + table[index] + 3;
        }
    }

    @Override
    public void doPreload(ApplicationInfo applicationInfo) {
        // All three decode keys come from the same table entry.
        int offset = encoded[5] - 1;
        System.loadLibrary(decode(offset, offset, offset).intern());
    }
}
