/*
 * Wraps another factory callback and forwards success to it, doing nothing when that callback is
 * null; ConfigStartCallback uses one as its next step.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.vguard.VGuardFactory;

public final class ChainedCallback extends VGuardFactory.Callback {
    public VGuardFactory.Callback mCallback;
    public VGuardFactory vgFactory2;

    public ChainedCallback(VGuardFactory vGuardFactory, Context context, VGuardFactory.Builder builder, VGuardFactory.Callback callback) {
        // Callback is an inner class of VGuardFactory, so the superclass constructor takes the
        // factory as its enclosing instance.
        vGuardFactory.super(context, builder, (byte) 0);
        this.vgFactory2 = vGuardFactory;
        this.mCallback = callback;
    }

    @Override
    public final void success() {
        if (this.mCallback != null) {
            this.mCallback.success();
        }
    }
}
