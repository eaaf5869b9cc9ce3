package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * One payment channel of a category.
 */
public final class PaymentChannel extends BasePaymentChannel implements JsonModel<PaymentChannel>, Parcelable, Comparable<PaymentChannel> {
    private boolean tokenizationRequired;
    private PaymentChannelContext context;

    public PaymentChannel() {
    }

    @Override
    public PaymentChannel parseJson(String jsonString) {
        PaymentChannel result = new PaymentChannel();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            fillFromJson(json, result);
            result.tokenizationRequired = json.optBoolean("tokenizationRequired", false);
            result.context = PaymentChannelContext.fromJson(json.optString("context", "{}"));
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public String toJson() {
        return null;
    }

    public PaymentChannel(Parcel in) {
        super(in);
        tokenizationRequired = in.readByte() != 0;
        context = in.readParcelable(PaymentChannelContext.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (tokenizationRequired ? 1 : 0));
        dest.writeParcelable(context, flags);
    }

    public static final Parcelable.Creator<PaymentChannel> CREATOR = new Parcelable.Creator<PaymentChannel>() {
        @Override
        public PaymentChannel createFromParcel(Parcel in) {
            return new PaymentChannel(in);
        }

        @Override
        public PaymentChannel[] newArray(int size) {
            return new PaymentChannel[size];
        }
    };

    /**
     * Sorted by sequence number.
     */
    @Override
    public int compareTo(PaymentChannel other) {
        return Integer.compare(getSequenceNo(), other.getSequenceNo());
    }

    public boolean isTokenizationRequired() {
        return tokenizationRequired;
    }

    public PaymentChannelContext getContext() {
        return context;
    }
}
