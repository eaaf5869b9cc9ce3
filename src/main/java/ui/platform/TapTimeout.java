/*
 * Caches the platform tap timeout, read once at class load.
 */
package ui.platform;

import android.view.ViewConfiguration;

public final class TapTimeout {
    public static final long tapTimeout;

    static {
        // getTapTimeout returns milliseconds as an int, widened to long here.
        tapTimeout = ViewConfiguration.getTapTimeout();
    }
}
