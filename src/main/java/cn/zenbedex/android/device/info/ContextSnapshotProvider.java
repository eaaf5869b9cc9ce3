/*
 * Holds a Context and defers Util.snapshot on it until get is called, so each get calls it again.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.provider.Provider;

final class ContextSnapshotProvider implements Provider {

    private final Context context;

    /**
     * Unlike the lookup provider, this get declares no checked exception.
     */
    @Override public final Object get() {
        return Util.snapshot(context);
    }

    private ContextSnapshotProvider(Context context) {
        this.context = context;
    }

    public static ContextSnapshotProvider create(Context context) {
        return new ContextSnapshotProvider(context);
    }
}
