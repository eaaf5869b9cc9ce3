/*
 * Base model for exchange-rate offers, holding an active flag and terms text. It provides a Parcel
 * round trip and a static JSON filler that subclasses reuse.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

class BaseExchangeRate implements Parcelable {
    private boolean active;
    private String terms;

    public String getTerms() {
        return this.terms;
    }

    /**
     * Constructor
     */
    public BaseExchangeRate() {
    }

    public BaseExchangeRate(Parcel in) {
        // The flag travels as one byte, 1 or 0, followed by terms. This order must match
        // writeToParcel.
        active = in.readByte() != 0;
        terms = in.readString();
    }

    public static final Creator<BaseExchangeRate> CREATOR = new Creator<BaseExchangeRate>() {
        @Override
        public final BaseExchangeRate createFromParcel(Parcel in) {
            return new BaseExchangeRate(in);
        }

        @Override
        public final BaseExchangeRate[] newArray(int size) {
            return new BaseExchangeRate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(terms);
    }

    /**
     * Fills the given object in place: active is false when "active" is missing, and terms is ""
     * when "terms" is missing.
     */
    public static void fillFromJson(SafeJsonObject jsonObject, BaseExchangeRate paymentChannel) {
        try {
            paymentChannel.active = jsonObject.optBoolean("active", false);
            paymentChannel.terms = jsonObject.optString("terms", "");
        } catch (Exception e) {
        }
    }
}
