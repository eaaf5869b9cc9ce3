/*
 * Runs an Android bound service whose onBind and whose stub's mCheck are both native methods. The
 * static block loads the native library when the class is initialised, before any instance exists,
 * so that those native methods can link. The library name is rebuilt at that point by decode.
 */
package vkey.android.vos;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MgService extends Service {

    public static int seed = 65;
    public static final byte[] encoded = {30, -117, -124, 88, -10, 1, -31, 24, -20, 12, -3, -14, 10, -48, 48};
    /**
     * Each service instance creates its own stub. As an inner class, the stub holds a reference to
     * this service.
     */
    public IBinder mBinder = new MgServiceStub();

    // Rebuilds a string by accumulating offsets from the encoded table.
    public static String decode(int valueKey, int indexKey, int lengthKey) {
        int index = 3 - indexKey * 2;
        byte[] table = encoded;
        int length = 12 - lengthKey * 4;
        // valueKey lowers the starting byte in steps of four. Each later byte adds the next table
        // entry plus 3, and the loop stops once length bytes are written, for example 12 when
        // lengthKey is 0.
        int value = 118 - valueKey * 4;
        byte[] out = new byte[length];
        int pos;
        if (table == null) {
            value = value + index + 3;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            index++;
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == length) {
                return new String(out, 0);
            }
            value = value + table[index] + 3;
            pos = next;
        }
    }

    static {
        int offset = encoded[5] - 1;
        System.loadLibrary(decode(offset, offset, offset).intern());
    }

    @Override
    public native IBinder onBind(Intent intent);

    public class MgServiceStub extends IMgService.Stub {
        private MgServiceStub() {
        }

        @Override // vkey.android.vos.IMgService
        public native int mCheck(int num);
    }
}
