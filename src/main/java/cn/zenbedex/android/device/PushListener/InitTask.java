package cn.zenbedex.android.device.PushListener;

import android.content.Context;

final class InitTask implements Runnable {
    private Registry registry;
    private Context context;

    public InitTask(Registry registry, Context context) {
        this.registry = registry;
        this.context = context;
    }

    @Override
    public final void run() {
        // Lookup runs separately before register and before install; if register throws, install
        // is skipped.
        try {
            Registry.register(this.context, Registry.lookup(this.registry));
            // Any exception ends the task silently, so a failed run leaves no trace.
            Registry.install(this.context, Registry.lookup(this.registry));
        } catch (Exception e) {
        }

    }
}
