/*
 * On success, checks the troubleshooting id through the factory and, only if that check passes,
 * copies the builder's debug flag into the factory-wide static and runs core initialization. The
 * stored context and builder are used, not the ones passed to super.
 */
package com.caldefen.android;

import android.content.Context;
import android.os.Looper;

import com.caldefen.android.vguard.VGuardFactory;

public final class FactoryInitCallback extends VGuardFactory.Callback {
    public Context context;
    public VGuardFactory.Builder builder;
    public VGuardFactory vgFactory;

    public FactoryInitCallback(VGuardFactory vGuardFactory, Context context, VGuardFactory.Builder builder, Context initContext, VGuardFactory.Builder initBuilder) {
        vGuardFactory.super(context, builder, (byte) 0);
        this.vgFactory = vGuardFactory;
        this.context = initContext;
        this.builder = initBuilder;
    }

    @Override
    public final void success() {
        if (VGuardFactory.verifyTroubleshootingId(this.vgFactory, this.context, this.builder)) {
            VGuardFactory.debug = VGuardFactory.Builder.isDebugable(this.builder);
            // Initialization runs on this thread with its own message loop.
            Looper.prepare();
            VGuardCore.initialize(this.context, this.builder);
            // loop() blocks until the looper quits, so success() does not return before then.
            Looper.loop();
        }
    }
}
