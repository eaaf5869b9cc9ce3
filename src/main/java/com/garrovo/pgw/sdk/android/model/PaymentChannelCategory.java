package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * A category of payment channels, e.g. cards or digital payments.
 */
public final class PaymentChannelCategory extends BasePaymentChannel implements JsonModel<PaymentChannelCategory>, Parcelable, Comparable<PaymentChannelCategory> {
    private int totalChannel;

    public PaymentChannelCategory() {
    }

    @Override
    public PaymentChannelCategory parseJson(String jsonString) {
        PaymentChannelCategory result = new PaymentChannelCategory();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            fillFromJson(json, result);
            result.totalChannel = json.optInt("totalChannel", 0);
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public String toJson() {
        return null;
    }

    public PaymentChannelCategory(Parcel in) {
        super(in);
        totalChannel = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(totalChannel);
    }

    public static final Parcelable.Creator<PaymentChannelCategory> CREATOR = new Parcelable.Creator<PaymentChannelCategory>() {
        @Override
        public PaymentChannelCategory createFromParcel(Parcel in) {
            return new PaymentChannelCategory(in);
        }

        @Override
        public PaymentChannelCategory[] newArray(int size) {
            return new PaymentChannelCategory[size];
        }
    };

    /**
     * Sorted by sequence number.
     */
    @Override
    public int compareTo(PaymentChannelCategory other) {
        return Integer.compare(getSequenceNo(), other.getSequenceNo());
    }

    public int getTotalChannel() {
        return totalChannel;
    }
}
