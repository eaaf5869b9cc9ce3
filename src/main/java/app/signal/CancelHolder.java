/*
 * Each Signal object owns its own CancellationSignal, created when that Signal is constructed.
 */
package app.signal;

import android.os.CancellationSignal;

import b5.ArrowIconBinder;

public final class CancelHolder extends ArrowIconBinder {
    public static final class Signal {
        public final CancellationSignal cancellationSignal = new CancellationSignal();
    }
}
