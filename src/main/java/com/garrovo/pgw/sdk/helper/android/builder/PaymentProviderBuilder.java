/*
 * Collects an activity and, optionally, an FX rate, payment provider and transaction result
 * through chained setters, then turns them into a PaymentProviderRequest in build. Each setter
 * returns the builder itself, so calls can be chained. build can be called more than once, and
 * each call creates a new request from the current values.
 */
package com.garrovo.pgw.sdk.helper.android.builder;

import android.app.Activity;

import com.garrovo.pgw.sdk.android.model.FXRate;
import com.garrovo.pgw.sdk.android.model.PaymentProvider;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse;
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest;

public final class PaymentProviderBuilder {
    private Activity activity;
    private FXRate fxRate;
    private PaymentProvider paymentProvider;
    private TransactionResultResponse transactionResultResponse;

    private PaymentProviderBuilder() {
    }

    public PaymentProviderBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Creates the request around the activity and copies only the fields that were set. A field
     * left unset stays null in the request as well.
     */
    public PaymentProviderRequest build() {
        final PaymentProviderRequest request = new PaymentProviderRequest(this.activity);
        if (this.paymentProvider != null) {
            request.setPaymentProvider(this.paymentProvider);
        }
        if (this.transactionResultResponse != null) {
            request.setTransactionResultResponse(this.transactionResultResponse);
        }
        if (this.fxRate != null) {
            request.setFXRate(this.fxRate);
        }
        return request;
    }

    public PaymentProviderBuilder setFXRate(FXRate fxRate) {
        this.fxRate = fxRate;
        return this;
    }

    public PaymentProviderBuilder setPaymentProvider(PaymentProvider paymentProvider) {
        this.paymentProvider = paymentProvider;
        return this;
    }

    public PaymentProviderBuilder setTransactionResultResponse(TransactionResultResponse transactionResultResponse) {
        this.transactionResultResponse = transactionResultResponse;
        return this;
    }
}
