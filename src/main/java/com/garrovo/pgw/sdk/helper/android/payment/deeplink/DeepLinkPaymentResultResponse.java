/*
 * Extends the base code and description with the payment token from an app callback, the data and
 * fallback links that were tried, and the Intent returned by a launched app. The four fields start
 * non-null, as empty strings and an empty Intent. The parcel methods append them after the base
 * fields in a fixed order.
 */
package com.garrovo.pgw.sdk.helper.android.payment.deeplink;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse;

public final class DeepLinkPaymentResultResponse extends BasePaymentResultResponse {
    public static final Creator<DeepLinkPaymentResultResponse> CREATOR = new Creator<DeepLinkPaymentResultResponse>() {
        public DeepLinkPaymentResultResponse createFromParcel(Parcel in) {
            return new DeepLinkPaymentResultResponse(in);
        }

        public DeepLinkPaymentResultResponse[] newArray(int size) {
            return new DeepLinkPaymentResultResponse[size];
        }
    };
    private String paymentToken = "";
    private String data = "";
    private String fallbackData = "";
    /**
     * DeepLinkResultListener fills this with the returned intent, or with a new empty intent when
     * none came back.
     */
    private Intent intent = new Intent();

    public DeepLinkPaymentResultResponse() {
    }

    /**
     * Reads the base fields, token, data, fallbackData and intent, exactly the order writeToParcel
     * writes them in.
     */
    public DeepLinkPaymentResultResponse(Parcel in) {
        super(in);
        this.paymentToken = in.readString();
        this.data = in.readString();
        this.fallbackData = in.readString();
        this.intent = in.readParcelable(Intent.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public String getData() {
        return this.data;
    }

    public String getFallbackData() {
        return this.fallbackData;
    }

    public Intent getIntent() {
        return this.intent;
    }

    public String getPaymentToken() {
        return this.paymentToken;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFallbackData(String fallbackData) {
        this.fallbackData = fallbackData;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.paymentToken);
        dest.writeString(this.data);
        dest.writeString(this.fallbackData);
        dest.writeParcelable(this.intent, flags);
    }
}
