/*
 * Receives the connection callbacks for a bound service and also serves as a Runnable.
 * onServiceConnected and run are native, backed by a library that the static block loads at class
 * initialisation under a name rebuilt by decode. Disconnection is ignored, so nothing is cleared
 * when the service goes away.
 */
package vkey.android.vos;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class MgServiceConnection implements ServiceConnection, Runnable {

    public static int seed = 135;
    public static final byte[] encoded = {102, 51, -22, 15, -10, 1, -31, 24, -20, 12, -3, -14, 10, -48, 48};

    // Rebuilds a string by accumulating offsets from the encoded table.
    public static String decode(int valueKey, int indexKey, int lengthKey) {
        int index = indexKey * 2 + 4;
        // lengthKey adds four bytes per step: 0 gives 12 and 1 gives 16. Each later byte is the
        // previous one plus the next table entry plus 3.
        int length = lengthKey * 4 + 12;
        int value = valueKey * 4 + 118;
        byte[] table = encoded;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos;
        if (table == null) {
            value = index + last + 3;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            pos++;
            value = value + table[index] + 3;
            index++;
        }
    }

    static {
        // The static block runs once, at class initialisation, so the library is present before
        // the first native call on this class.
        int offset = encoded[5] - 1;
        System.loadLibrary(decode(offset, offset, offset).intern());
    }

    @Override // android.content.ServiceConnection
    public native void onServiceConnected(ComponentName componentName, IBinder iBinder);

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
    }

    @Override // java.lang.Runnable
    public native void run();
}
