package cn.zenbedex.android.device.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * What this package's providers read from the device.
 */
final class Util {

    private Util() {
    }

    /** The device's Android id. */
    @SuppressLint("HardwareIds")
    static Object readId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
