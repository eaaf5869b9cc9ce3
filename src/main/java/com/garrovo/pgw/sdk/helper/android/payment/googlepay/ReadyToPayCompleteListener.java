/*
 * Receives the outcome of the isReadyToPay task started in GooglePayPayment.onCreate and decides
 * whether the flow ends or continues: it reports the unsupported-device code on failure, the
 * supported-device code when only support was asked for, and otherwise starts the payment data
 * request.
 */
package com.garrovo.pgw.sdk.helper.android.payment.googlepay;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class ReadyToPayCompleteListener implements OnCompleteListener {
    public final GooglePayPayment payment;

    @Override
    public final void onComplete(Task task) {
        // A failed task, or a successful task whose Boolean result is not true, is reported as
        // "0003", the unsupported-device code.
        if (!task.isSuccessful() || !Boolean.TRUE.equals(task.getResult())) {
            GooglePayPaymentResultResponse response = new GooglePayPaymentResultResponse();
            response.setResponseCode(GooglePayPaymentResponseCode.UnsupportedDevice);
            response.setResponseDescription(GooglePayPaymentResponseCode.UnsupportedDeviceDescription);
            GooglePayPayment.deliverResponse(this.payment, response);
        } else {
            GooglePayPayment payment = this.payment;
            // Request type 1 ends the flow here with 0000 and the supported text; any other type
            // hands control to requestPaymentData, whose task result then reaches
            // handlePaymentDataTask.
            if (GooglePayPayment.getRequestType(payment) == GooglePayPayment.REQUEST_SUPPORTED) {
                GooglePayPaymentResultResponse response = new GooglePayPaymentResultResponse();
                response.setResponseCode(GooglePayPaymentResponseCode.SupportedDevice);
                response.setResponseDescription(GooglePayPaymentResponseCode.SupportedDeviceDescription);
                GooglePayPayment.deliverResponse(payment, response);
            } else {
                GooglePayPayment.startPaymentDataRequest(payment);
            }
        }
    }

    public ReadyToPayCompleteListener(GooglePayPayment payment) {
        this.payment = payment;
    }
}
