package com.garrovo.pgw.sdk.android.builder;

import com.garrovo.pgw.sdk.android.model.PaymentCode;
import com.garrovo.pgw.sdk.android.model.PaymentRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A digital payment (e-wallet or Google Pay): the wallet's payment token when it gave one.
 */
public final class DigitalPaymentBuilder {
    private final PaymentCode paymentCode;
    private final Map<String, Object> data = new LinkedHashMap<>();

    public DigitalPaymentBuilder(PaymentCode paymentCode) {
        this.paymentCode = paymentCode;
    }

    public DigitalPaymentBuilder setToken(String token) {
        data.put("token", token);
        return this;
    }

    public DigitalPaymentBuilder setTokenize(boolean tokenize) {
        data.put("tokenize", tokenize);
        return this;
    }

    public PaymentRequest build() {
        return new PaymentRequest(paymentCode, data);
    }
}
