/*
 * Acts as PaymentUIActivity's default web view client callback and ignores URL overrides, page
 * starts and page finishes.
 */
package com.garrovo.pgw.sdk.android.ui;

import com.garrovo.pgw.sdk.android.callback.PGWWebViewClientCallback;

final class NoOpWebViewClientCallback implements PGWWebViewClientCallback {
    public NoOpWebViewClientCallback() {
    }

    @Override
    public void shouldOverrideUrlLoading(String url) {

    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url) {

    }
}
