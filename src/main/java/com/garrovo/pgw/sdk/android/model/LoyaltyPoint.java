package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * Loyalty points redeemed in a transaction.
 */
public final class LoyaltyPoint implements JsonModel<LoyaltyPoint>, Parcelable {
    private String providerId;
    private String providerName;
    private double redeemAmount;

    public LoyaltyPoint() {
    }

    @Override
    public LoyaltyPoint parseJson(String jsonString) {
        LoyaltyPoint result = new LoyaltyPoint();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            result.providerId = json.optString("providerID", "");
            result.providerName = json.optString("providerName", "");
            result.redeemAmount = json.optDouble("redeemAmount", 0);
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public String toJson() {
        return null;
    }

    public LoyaltyPoint(Parcel in) {
        providerId = in.readString();
        providerName = in.readString();
        redeemAmount = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeString(providerName);
        dest.writeDouble(redeemAmount);
    }

    public static final Parcelable.Creator<LoyaltyPoint> CREATOR = new Parcelable.Creator<LoyaltyPoint>() {
        @Override
        public LoyaltyPoint createFromParcel(Parcel in) {
            return new LoyaltyPoint(in);
        }

        @Override
        public LoyaltyPoint[] newArray(int size) {
            return new LoyaltyPoint[size];
        }
    };

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public double getRedeemAmount() {
        return redeemAmount;
    }
}
