/*
 * Acts as an uncaught-exception handler: it hands the failing thread and Throwable, together with
 * its service and Context, to VTrackWebService.reportUncaughtException.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;

public final class WebServiceErrorHandler implements Thread.UncaughtExceptionHandler {
    public Context context;
    public VTrackWebService service;

    public WebServiceErrorHandler(VTrackWebService vTrackWebService, Context context) {
        this.service = vTrackWebService;
        this.context = context;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        // Returns once the static report call completes.
        VTrackWebService.reportUncaughtException(this.service, thread, th, this.context);
    }
}
