/*
 * Keeps the application context and, when built, sets PushEngineHelper's static listener to a new
 * InitializerPushListener wrapping this instance, replacing any earlier one.
 */
package com.talrivex.client.intl.push.service;

import android.content.Context;

import app.push.PushEngineHelper;

import pushhandler.InitializerPushListener;

public final class PushInitializer {
    public Context appContext;

    public PushInitializer(final Context context) {
        appContext = context.getApplicationContext();
        PushEngineHelper.pushEngineListener = new InitializerPushListener(this);
    }
}
