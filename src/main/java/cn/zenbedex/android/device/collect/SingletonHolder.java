package cn.zenbedex.android.device.collect;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Shared stateless provider for Util.collectDefault. The constructor is public, so other instances
 * can still be made.
 */
final class SingletonHolder implements Provider {
    private static SingletonHolder instance = new SingletonHolder();

    public SingletonHolder() {
    }

    public static SingletonHolder getInstance() {
        return instance;
    }

    @Override
    public final Object get() throws Throwable {
        return Util.collectDefault();
    }
}
