/*
 * InvokeHandler that builds a new Loader around the stored Class on every invoke(), so calls never
 * share a Loader.
 */
package cn.zenbedex.android.device.loader.handler;

import cn.zenbedex.android.device.loader.Loader;
import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PushListener implements InvokeHandler {

    private Class target;

    public PushListener(Class cls) {
        this.target = cls;
    }

    @Override
    public final Object invoke() {
        return new Loader(this.target);
    }
}
