/*
 * Receives the result of the status query started by a payment page inquiry and passes it to the
 * payment caller as a cancelled (0003) response. A success carries the stored payment token and
 * the status. A failure carries an empty token and an empty status and logs the error message.
 */
package com.garrovo.pgw.sdk.android.ui;

import android.util.Log;

import com.garrovo.pgw.sdk.android.callback.APIResponseCallback;
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse;

final class TransactionStatusCallback implements APIResponseCallback<TransactionStatusResponse> {

    /**
     * Holds the payment token the status query was made for.
     */
    public final String transactionId;

    public TransactionStatusCallback(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public final void onResponse(TransactionStatusResponse response) {
        PaymentUIActivity.deliverResponse(PaymentUIActivity.cancelledResponse(this.transactionId, response));
    }

    @Override
    public void onFailure(Throwable t) {
        PaymentUIActivity.deliverResponse(PaymentUIActivity.cancelledResponse("", null));
        // Log.e is called with the throwable's message, which may be null and is converted to text.
        Log.e("PGWPaymentUI", String.valueOf(t.getMessage()));
    }
}
