/*
 * Carries a MacauPass payment outcome between Android components as a Parcelable: the base
 * response fields, the transaction data and fallback data strings, and the SDK's PayResult. The
 * Parcel constructor reads the fields back in the exact order writeToParcel writes them, starting
 * with the superclass part, so the two must change together.
 */
package com.garrovo.pgw.sdk.helper.android.payment.macaupass;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse;
import com.macau.pay.sdk.base.PayResult;

public final class MacauPassPaymentResultResponse extends BasePaymentResultResponse {
    /**
     * Both strings start empty rather than null, while the no-argument constructor leaves
     * payResult null.
     */
    private String data = "";
    private String fallbackData = "";
    private PayResult payResult;

    public MacauPassPaymentResultResponse() {

    }
    public MacauPassPaymentResultResponse(Parcel src) {
        super(src);
        data = src.readString();
        fallbackData = src.readString();
        payResult = (PayResult) src.readSerializable();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates, leaving every
     * slot null.
     */
    public static final Parcelable.Creator<MacauPassPaymentResultResponse> CREATOR = new Parcelable.Creator<MacauPassPaymentResultResponse>() {
        @Override
        public MacauPassPaymentResultResponse createFromParcel(Parcel in) {
            return new MacauPassPaymentResultResponse(in);
        }

        @Override
        public MacauPassPaymentResultResponse[] newArray(int size) {
            return new MacauPassPaymentResultResponse[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    public String getData() {
        return data;
    }

    public String getFallbackData() {
        return fallbackData;
    }

    public PayResult getPayResult() {
        return payResult;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final void setFallbackData(String fallbackData) {
        this.fallbackData = fallbackData;
    }

    public final void setPayResult(PayResult payResult) {
        this.payResult = payResult;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(data);
        parcel.writeString(fallbackData);
        // writeSerializable only accepts a Serializable, so PayResult must implement it for this
        // to compile.
        parcel.writeSerializable(payResult);
    }
}
