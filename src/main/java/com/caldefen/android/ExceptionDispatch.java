/*
 * Runnable that hands a stored Exception to the engine's exception handler when run. The handler
 * is not checked for null here, so running with none set throws NullPointerException.
 */
package com.caldefen.android;

public final class ExceptionDispatch implements Runnable {
    public VGuardCore engine;
    public Exception error;

    public ExceptionDispatch(VGuardCore engine, Exception e) {
        super();
        this.engine = engine;
        this.error = e;
    }

    @Override
    public final void run() {
        VGuardCore.getExceptionHandler(this.engine).handleException(error);
    }
}
