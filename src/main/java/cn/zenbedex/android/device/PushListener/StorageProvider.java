package cn.zenbedex.android.device.PushListener;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

/**
 * Holds the Context given at creation and passes it to Util.loadFromStorage on every get().
 */
final class StorageProvider implements Provider {
    private Context context;

    private StorageProvider(Context context) {
        this.context = context;
    }

    public static StorageProvider create(Context context) {
        return new StorageProvider(context);
    }

    @Override
    public final Object get(){
        return Util.loadFromStorage(this.context);
    }
}
