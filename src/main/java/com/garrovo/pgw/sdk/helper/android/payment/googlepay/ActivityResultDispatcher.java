/*
 * Turns the result of the Google Pay resolution screen, which
 * GooglePayPayment.handlePaymentDataTask launches through its registered launcher, into one
 * payment response delivered through GooglePayPayment's static entry points.
 */
package com.garrovo.pgw.sdk.helper.android.payment.googlepay;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.common.api.CommonStatusCodes;

import com.google.android.gms.wallet.PaymentData;

/**
 * Handles the result of the Google Pay resolution activity.
 */
final class ActivityResultDispatcher implements ActivityResultCallback {
    public final GooglePayPayment payment;

    @Override
    public final void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        int resultCode = result.getResultCode();

        // RESULT_OK with an intent goes to onPaymentDataReceived, which extracts and encodes the
        // token; if getFromIntent yields null there, that method reports code 0001 instead.
        // RESULT_OK without an intent falls through to the failure response below.
        if (resultCode == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                GooglePayPayment.deliverPaymentData(this.payment, PaymentData.getFromIntent(data));
                return;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A user cancel is reported as 0002 with the response's default GooglePayResult, since
            // no status or payment data is set.
            GooglePayPaymentResultResponse response = new GooglePayPaymentResultResponse();
            response.setResponseCode(GooglePayPaymentResponseCode.PaymentCancelled);
            response.setResponseDescription(GooglePayPaymentResponseCode.PaymentCancelledDescription);
            GooglePayPayment.deliverResponse(this.payment, response);
            return;
        }

        // Any other result code, or a result without data, is reported as a failure
        GooglePayResult googlePayResult = new GooglePayResult();
        // The failure carries status code 13 and the library's text for that code, under response
        // code 0004.
        googlePayResult.setStatusCode(13);
        googlePayResult.setMessage(CommonStatusCodes.getStatusCodeString(13));

        GooglePayPaymentResultResponse response = new GooglePayPaymentResultResponse();
        response.setResponseCode(GooglePayPaymentResponseCode.PaymentFailed);
        response.setResponseDescription(GooglePayPaymentResponseCode.PaymentFailedDescription);
        response.setGooglePayResult(googlePayResult);
        GooglePayPayment.deliverResponse(this.payment, response);
    }

    public ActivityResultDispatcher(GooglePayPayment payment) {
        this.payment = payment;
    }
}
