package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * A rate offered by an exchange rate response: the amount in another currency.
 */
public final class FXRate implements Parcelable, Comparable<FXRate> {
    private String id;
    private String currencyCode;
    private String amount;
    private double rate;

    public FXRate() {
    }

    public FXRate fromJson(String jsonString) {
        FXRate result = new FXRate();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            result.id = json.optString("id", "");
            result.currencyCode = json.optString("currencyCode", "");
            result.amount = json.optString("amount", "");
            result.rate = json.optDouble("rate", 0);
        } catch (Exception ignored) {
        }
        return result;
    }

    public FXRate(Parcel in) {
        id = in.readString();
        currencyCode = in.readString();
        amount = in.readString();
        rate = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(currencyCode);
        dest.writeString(amount);
        dest.writeDouble(rate);
    }

    public static final Parcelable.Creator<FXRate> CREATOR = new Parcelable.Creator<FXRate>() {
        @Override
        public FXRate createFromParcel(Parcel in) {
            return new FXRate(in);
        }

        @Override
        public FXRate[] newArray(int size) {
            return new FXRate[size];
        }
    };

    /**
     * Sorted by currency code.
     */
    @Override
    public int compareTo(FXRate other) {
        return currencyCode.compareTo(other.currencyCode);
    }

    public String getId() {
        return id;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getAmount() {
        return amount;
    }

    public double getRate() {
        return rate;
    }
}
