package com.garrovo.pgw.sdk.android.builder;

import com.garrovo.pgw.sdk.android.model.PaymentCode;
import com.garrovo.pgw.sdk.android.model.PaymentRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A QR payment: the form the QR comes back in ("URL", "BASE64" or "RAW") and the customer's
 * details.
 */
public final class QRPaymentBuilder {
    private final PaymentCode paymentCode;
    private final Map<String, Object> data = new LinkedHashMap<>();

    public QRPaymentBuilder(PaymentCode paymentCode) {
        this.paymentCode = paymentCode;
    }

    public QRPaymentBuilder setType(String type) {
        data.put("qrType", type);
        return this;
    }

    public QRPaymentBuilder setName(String name) {
        data.put("name", name);
        return this;
    }

    public QRPaymentBuilder setEmail(String email) {
        data.put("email", email);
        return this;
    }

    public QRPaymentBuilder setMobileNo(String mobileNo) {
        data.put("mobileNo", mobileNo);
        return this;
    }

    public PaymentRequest build() {
        return new PaymentRequest(paymentCode, data);
    }
}
