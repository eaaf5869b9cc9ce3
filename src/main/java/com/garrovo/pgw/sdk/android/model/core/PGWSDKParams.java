package com.garrovo.pgw.sdk.android.model.core;

import android.content.Context;

import com.garrovo.pgw.sdk.android.enums.APIEnvironment;

import java.lang.ref.WeakReference;

/**
 * What the SDK is initialized with: the app context (held weakly), the API environment, the
 * locale of requests and whether the SDK logs.
 */
public final class PGWSDKParams {
    private final WeakReference<Context> context;
    private final APIEnvironment apiEnvironment;
    private String locale = "";
    private boolean log;

    public PGWSDKParams(Context context, APIEnvironment apiEnvironment) {
        this.context = new WeakReference<>(context);
        this.apiEnvironment = apiEnvironment;
    }

    public WeakReference<Context> getContext() {
        return context;
    }

    public APIEnvironment getAPIEnvironment() {
        return apiEnvironment;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public boolean isLog() {
        return log;
    }

    public void setLog(boolean log) {
        this.log = log;
    }
}
