/*
 * Runnable that forwards a stored Exception to the engine's exception handler only when one is
 * set. Running it with no handler does nothing, unlike ExceptionDispatch.
 */
package com.caldefen.android;

public final class ExceptionDispatchIfSet implements Runnable {
    public VGuardCore engine;
    public Exception error;

    public ExceptionDispatchIfSet(VGuardCore engine, Exception e) {
        super();
        this.engine = engine;
        this.error = e;
    }

    @Override
    public final void run() {
        if (VGuardCore.getExceptionHandler(this.engine) != null) {
            VGuardCore.getExceptionHandler(engine).handleException(error);
        }
    }
}
