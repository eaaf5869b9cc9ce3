package cn.zenbedex.android.device.collect;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Shared stateless provider for Util.collectGlobal. Any Throwable from it reaches the caller.
 */
final class SingletonTask implements Provider {
    private static SingletonTask instance = new SingletonTask();
    public SingletonTask() {
    }
    public static SingletonTask getInstance() {
        return instance;
    }
    @Override
    public final Object get() throws Throwable {
        return Util.collectGlobal();
    }
}
