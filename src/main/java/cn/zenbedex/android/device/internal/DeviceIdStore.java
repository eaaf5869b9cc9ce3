/*
 * Keeps one device id per process in memory behind a single shared instance. getDeviceId fills it
 * lazily, first from shared preferences and then from a file in the app's files directory.
 * setDeviceId overwrites it with any non-empty value, and saveAsync passes the instance to a
 * DeviceIdSaveTask on a new named thread. Preference keys, file names and the thread name are
 * decoded each time they are used.
 */
package cn.zenbedex.android.device.internal;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.device.util.FileUtil;
import cn.zenbedex.android.store.prefs.Prefs;

import java.io.File;

public final class DeviceIdStore {

    private static final DeviceIdStore INSTANCE;
    /**
     * Null until getDeviceId or setDeviceId fills it; deviceIdOf reads it directly without loading
     * anything.
     */
    private String deviceId = null;

    static {
        // results are discarded
        decode("3b101b1a1d110d", 31);
        decode("3b262d2a3a3632343a3a3b", 41);
        decode("415913040b", 28);
        INSTANCE = new DeviceIdStore();
    }

    private DeviceIdStore() {
    }

    public static DeviceIdStore getInstance() {
        return INSTANCE;
    }

    public static String deviceIdOf(DeviceIdStore store) {
        return store.deviceId;
    }

    // Decodes a hex string chained with XOR under the given seed.
    private static String decode(String str, int seed) {
        try {
            int i;
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (i = 0; i < length; i++) {
                // Each pair of lowercase hex digits becomes one byte, so "a3" gives 0xa3; an odd
                // trailing digit is dropped by the halved length.
                bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i << 1]) << 4) | "0123456789abcdef".indexOf(chars[(i << 1) + 1]));
            }
            // Every byte after the first is XORed with the previously decoded byte and with
            // seed^31, so each depends on all before it; the first byte uses only the fixed 111.
            byte check = (byte) (seed ^ 31);
            bytes[0] = (byte) (bytes[0] ^ 111);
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

    public static void save(Context context, String str) {
        Prefs.putString(context, decode("3b2d2621313d393f313130", 34), str);
    }

    public static void saveToFile(Context context, String str) {
        FileUtil.writeFile(new File(context.getFilesDir().getAbsolutePath(), decode("4113594e41", 86)), str);
    }

    public final String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(this.deviceId)) {
            String str = Prefs.getString(context, decode("3b747f7868646066686869", 123), "");
            if (TextUtils.isEmpty(str)) {
                str = null;
            }
            this.deviceId = str;
        }
        // Runs when preferences held nothing; the file result is cached even if null or empty, in
        // which case the next call retries both sources.
        if (TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = FileUtil.readFile(new File(context.getFilesDir().getAbsolutePath(), decode("4132786f60", 119)));
        }
        return this.deviceId;
    }

    public final void setDeviceId(String id) {
        if (!TextUtils.isEmpty(id)) {
            this.deviceId = id;
        }
    }

    public final void saveAsync(Context context) {
        if (!TextUtils.isEmpty(this.deviceId)) {
            Thread thread = new Thread(new DeviceIdSaveTask(this, context));
            thread.setName(decode("1b6d777f75676d2a", 105));
            thread.start();
        }
    }
}
