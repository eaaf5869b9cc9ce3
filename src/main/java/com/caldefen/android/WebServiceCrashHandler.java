/*
 * Acts as an uncaught-exception handler: it forwards the stored service, the thread, the Throwable
 * and the stored Context to VTrackWebService.reportUncaughtException.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;

public final class WebServiceCrashHandler implements Thread.UncaughtExceptionHandler {
    public Context context;
    public VTrackWebService service;

    public WebServiceCrashHandler(VTrackWebService vTrackWebService, Context context) {
        this.service = vTrackWebService;
        this.context = context;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        // Static helper that receives this handler's service as its first argument.
        VTrackWebService.reportUncaughtException(this.service, thread, th, this.context);
    }
}
