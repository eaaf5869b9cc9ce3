package com.garrovo.pgw.sdk.android.builder;

import com.garrovo.pgw.sdk.android.model.PaymentCode;
import com.garrovo.pgw.sdk.android.model.PaymentRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A card payment: card number, expiry, security code and whether the gateway keeps the card as a
 * token.
 */
public final class CardPaymentBuilder {
    private final PaymentCode paymentCode;
    private final Map<String, Object> data = new LinkedHashMap<>();

    public CardPaymentBuilder(PaymentCode paymentCode, String cardNo) {
        this.paymentCode = paymentCode;
        data.put("cardNo", cardNo);
    }

    public CardPaymentBuilder setExpiryMonth(int expiryMonth) {
        data.put("expiryMonth", expiryMonth);
        return this;
    }

    public CardPaymentBuilder setExpiryYear(int expiryYear) {
        data.put("expiryYear", expiryYear);
        return this;
    }

    public CardPaymentBuilder setSecurityCode(String securityCode) {
        data.put("securityCode", securityCode);
        return this;
    }

    public CardPaymentBuilder setTokenize(boolean tokenize) {
        data.put("tokenize", tokenize);
        return this;
    }

    public PaymentRequest build() {
        return new PaymentRequest(paymentCode, data);
    }
}
