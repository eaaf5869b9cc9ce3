/*
 * Builds the JSON body that asks for a transaction result. The body holds the payment token, a
 * return URL resolved from the payment code and the token, the common request fields, and the
 * payment details as a nested object. The payment is attached after construction through
 * setPayment. toJson needs that payment for both the return URL and the nested object. The Parcel
 * form holds base fields, then the token, then the payment.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.helper.UtilHelper;
import com.garrovo.pgw.sdk.android.model.PaymentRequest;
import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class TransactionResultRequest extends BaseRequest implements JsonModel {

    private String paymentToken;
    private PaymentRequest payment;

    public TransactionResultRequest(String paymentToken) {
        this();
        this.paymentToken = paymentToken;
    }

    private TransactionResultRequest() {
    }

    public PaymentRequest getPayment() {
        return payment;
    }

    public void setPayment(PaymentRequest payment) {
        this.payment = payment;
    }

    /**
     * Reads in the same order writeToParcel writes: superclass part, token, payment.
     */
    public TransactionResultRequest(Parcel in) {
        super(in);
        paymentToken = in.readString();
        payment = in.readParcelable(PaymentRequest.class.getClassLoader());
    }

    @Override
    public Object parseJson(String json) {
        return null;
    }

    @Override
    public String toJson() {
        String result = "";
        String callbackUrl = "";
        // This try is kept apart from the payload try. If the URL cannot be resolved, for example
        // because no payment has been set and getCode fails, callbackUrl stays empty and the
        // payload is still built.
        try {
            callbackUrl = UtilHelper.resolveReturnUrl(payment.getCode(),paymentToken);
        } catch (Exception ignored) {
        }
        // Any failure while building the payload leaves result as an empty string, so callers get
        // either full JSON or an empty string.
        try {
            SafeJsonObject payload = new SafeJsonObject();
            payload.put("paymentToken", paymentToken);
            payload.put("responseReturnUrl",callbackUrl);
            putCommonFields(payload);
            payload.put("payment", new SafeJsonObject(payment).toJsonObject());
            result = payload.toString();
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(paymentToken);
        dest.writeParcelable(payment, flags);
    }

    public static final Parcelable.Creator<TransactionResultRequest> CREATOR = new Parcelable.Creator() {
        public TransactionResultRequest createFromParcel(Parcel in) {
            return new TransactionResultRequest(in);
        }

        public TransactionResultRequest[] newArray(int size) {
            return new TransactionResultRequest[size];
        }
    };

}
