package click;

import android.os.SystemClock;

/**
 * Drops repeated taps: a click within the interval of the last accepted one counts as fast.
 */
public final class ClickUtils {

    private static final long MIN_CLICK_INTERVAL_MS = 500L;

    private static long lastClickTime;

    private ClickUtils() {
    }

    /** True when this click follows the last accepted one too closely; otherwise it is accepted. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
