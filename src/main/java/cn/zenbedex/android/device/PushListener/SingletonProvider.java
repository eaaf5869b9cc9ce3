/*
 * Provider whose get returns Util.currentSingleton() on each call.
 */
package cn.zenbedex.android.device.PushListener;

import cn.zenbedex.android.device.info.provider.Provider;

final class SingletonProvider implements Provider {
    /**
     * Created when the class loads, and handed back by getInstance, though the public constructor
     * still allows other instances.
     */
    private static SingletonProvider INSTANCE = new SingletonProvider();

    public SingletonProvider() {

    }

    public static SingletonProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return Util.currentSingleton();
    }
}
