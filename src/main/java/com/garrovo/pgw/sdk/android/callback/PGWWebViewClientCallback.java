package com.garrovo.pgw.sdk.android.callback;

/**
 * Page events of the payment web view.
 */
public interface PGWWebViewClientCallback {
    void shouldOverrideUrlLoading(String url);

    void onPageStarted(String url);

    void onPageFinished(String url);
}
