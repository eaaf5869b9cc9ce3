/*
 * Acting as a thread's uncaught exception handler, it forwards the thread and throwable, along
 * with the stored service and context, to VTrackWebService.reportUncaughtException.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;

public final class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {
    public Context context;
    public VTrackWebService webService;

    public UncaughtExceptionReporter(VTrackWebService webService, Context context) {
        this.webService = webService;
        this.context = context;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {

        VTrackWebService.reportUncaughtException(this.webService, thread, e, this.context);
    }
}
