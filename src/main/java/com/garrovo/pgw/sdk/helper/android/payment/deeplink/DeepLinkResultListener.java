/*
 * Receives the result of a deep link launched through DeepLinkPayment's activity result launcher,
 * turns it into a response and hands it back through deliverResult, which also finishes the
 * payment activity.
 */
package com.garrovo.pgw.sdk.helper.android.payment.deeplink;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Objects;

final class DeepLinkResultListener implements ActivityResultCallback {
    public final DeepLinkPayment payment;

    public DeepLinkResultListener(DeepLinkPayment payment) {
        this.payment = payment;
    }

    @Override
    public final void onActivityResult(Object resultObject) {
        ActivityResult result = (ActivityResult) resultObject;
        DeepLinkPayment currentPayment = this.payment;
        Objects.requireNonNull(currentPayment);
        DeepLinkPaymentResultResponse response = new DeepLinkPaymentResultResponse();
        // Result code 0, Activity.RESULT_CANCELED, maps to 0002 (cancelled). Any other code,
        // including RESULT_OK (-1), maps to 0000, which asks for a status inquiry.
        response.setResponseCode(result.getResultCode() == 0 ?
                "0002" : "0000");
        response.setResponseDescription(result.getResultCode() == 0 ?
                "Deep link payment cancelled." : "Deep link callback from app, please use payment token for request transaction status inquiry API.");
        Intent data = result.getData();
        response.setIntent(data == null ? new Intent() : data);
        DeepLinkPayment.deliverResult(currentPayment, response);
    }

}
