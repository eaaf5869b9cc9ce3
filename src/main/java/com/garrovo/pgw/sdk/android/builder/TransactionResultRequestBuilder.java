package com.garrovo.pgw.sdk.android.builder;

import com.garrovo.pgw.sdk.android.model.PaymentRequest;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultRequest;

/**
 * The request that pays a payment token with one payment.
 */
public final class TransactionResultRequestBuilder {
    private final String paymentToken;
    private PaymentRequest payment;

    public TransactionResultRequestBuilder(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    public TransactionResultRequestBuilder with(PaymentRequest payment) {
        this.payment = payment;
        return this;
    }

    public TransactionResultRequest build() {
        TransactionResultRequest request = new TransactionResultRequest(paymentToken);
        request.setPayment(payment);
        return request;
    }
}
