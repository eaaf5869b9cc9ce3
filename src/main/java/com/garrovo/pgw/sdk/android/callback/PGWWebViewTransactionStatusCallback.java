package com.garrovo.pgw.sdk.android.callback;

/**
 * Told when the payment web view reaches a return URL, so the transaction status can be asked.
 */
public interface PGWWebViewTransactionStatusCallback {
    void onInquiry(String paymentToken);
}
