/*
 * Forwards every uncaught exception, with its thread, to the static
 * VTrackWebService.reportUncaughtException along with the web service and context captured at
 * construction. It does nothing until it is registered as a thread's handler.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public VTrackWebService webService;
    public Context context;

    public CrashReportHandler(VTrackWebService vTrackWebService, Context context) {
        this.webService = vTrackWebService;
        this.context = context;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        VTrackWebService.reportUncaughtException(this.webService, thread, th, this.context);
    }
}
