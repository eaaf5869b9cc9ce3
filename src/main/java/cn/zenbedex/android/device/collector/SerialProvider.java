package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Singleton provider; get() returns whatever Util.readSerial() yields and lets any Throwable it
 * raises propagate.
 */
final class SerialProvider implements Provider {
    private static SerialProvider INSTANCE = new SerialProvider();

    public SerialProvider() {
    }

    public static SerialProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() throws Throwable {
        return Util.readSerial();
    }
}
