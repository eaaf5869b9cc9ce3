package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.info.provider.Provider;

final class TimestampProvider implements Provider {
    private static TimestampProvider INSTANCE = new TimestampProvider();
    /**
     * Static, so every caller shares one timestamp. The last setTimestamp call wins for all later
     * get() calls.
     */
    private static long timestamp;

    public TimestampProvider() {
    }

    public static TimestampProvider setTimestamp(long time) {
        timestamp = time;
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return Util.formatTime(timestamp);
    }
}
