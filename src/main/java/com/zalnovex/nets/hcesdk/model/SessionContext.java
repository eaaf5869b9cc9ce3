package com.zalnovex.nets.hcesdk.model;

import android.content.Context;

/** The application context the card SDK's session runs in, set once when the SDK starts. */
public class SessionContext {

    public static Context context;

    public static void initialize(Context context) {
        SessionContext.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
