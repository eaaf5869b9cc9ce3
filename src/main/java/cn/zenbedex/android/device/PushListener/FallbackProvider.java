package cn.zenbedex.android.device.PushListener;

import cn.zenbedex.android.device.info.provider.Provider;

final class FallbackProvider implements Provider {
    /**
     * Created eagerly at class load; getInstance() returns this one shared object.
     */
    private static FallbackProvider INSTANCE = new FallbackProvider();

    public FallbackProvider() {
    }

    public static FallbackProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return Util.loadFallback();
    }
}
