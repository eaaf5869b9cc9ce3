package cn.zenbedex.android.device.internal;

import android.content.Context;

/**
 * Saves the store's device id to both places it is read back from: the secure preferences and the
 * file.
 */
final class DeviceIdSaveTask implements Runnable {
    private final DeviceIdStore store;
    private final Context context;

    DeviceIdSaveTask(DeviceIdStore store, Context context) {
        this.store = store;
        this.context = context;
    }

    @Override
    public final void run() {
        String id = DeviceIdStore.deviceIdOf(store);
        DeviceIdStore.save(context, id);
        DeviceIdStore.saveToFile(context, id);
    }
}
