/*
 * Wraps a Class so that an InvokeHandler caller can obtain a ContextProvider2 bound to it.
 */
package cn.zenbedex.android.device.core.handler;

import cn.zenbedex.android.shell.inter.InvokeHandler;
import cn.zenbedex.android.device.core.ContextProvider2;

final class ContextProviderInvokeHandler implements InvokeHandler {

    private Class target;

    public ContextProviderInvokeHandler(Class target) {
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Each call builds a new instance from the same target; nothing is cached.
        return new ContextProvider2(this.target);
    }

}
