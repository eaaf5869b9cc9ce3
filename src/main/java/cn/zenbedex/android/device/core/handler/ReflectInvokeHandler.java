/*
 * Wraps a Class so that an InvokeHandler caller can obtain a ReflectFactory bound to it.
 */
package cn.zenbedex.android.device.core.handler;

import cn.zenbedex.android.shell.inter.InvokeHandler;
import cn.zenbedex.android.device.core.ReflectFactory;

final class ReflectInvokeHandler implements InvokeHandler {

    private Class target;

    public ReflectInvokeHandler(Class target) {
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Each call builds a new instance from the same target; nothing is cached.
        return new ReflectFactory(this.target);
    }

}
