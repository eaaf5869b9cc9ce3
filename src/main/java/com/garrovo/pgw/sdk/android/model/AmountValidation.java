/*
 * Holds minimum and maximum amounts read from a JSON object's "min" and "max" keys, and carries
 * them across a Parcel.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

import org.json.JSONObject;

public final class AmountValidation implements JsonModel, Parcelable {
    /**
     * Both bounds are 0 when the key is missing, the value is not numeric, or parsing fails.
     */
    private double minAmount;
    private double maxAmount;

    public double getMin() {
        return minAmount;
    }

    public double getMax() {
        return maxAmount;
    }

    /**
     * Constructor
     */
    public AmountValidation() {
    }

    /**
     * Reads min and then max; writeToParcel must keep that same order.
     */
    public AmountValidation(Parcel in) {
        minAmount = in.readDouble();
        maxAmount = in.readDouble();
    }

    public static final Creator<AmountValidation> CREATOR = new Creator<AmountValidation>() {
        @Override
        public final AmountValidation createFromParcel(Parcel in) {
            return new AmountValidation(in);
        }

        @Override
        public final AmountValidation[] newArray(int size) {
            return new AmountValidation[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, int flags) {
        dest.writeDouble(minAmount);
        dest.writeDouble(maxAmount);
    }

    /**
     * {"min":10,"max":500} gives 10.0 and 500.0, and a numeric string such as "12.5" is converted
     * by optDouble. Malformed JSON returns an instance with both bounds at 0.
     */
    public static AmountValidation fromJson(String json) {
        AmountValidation info = new AmountValidation();
        try {
            JSONObject jsonObject = new SafeJsonObject(json);
            info.minAmount = jsonObject.optDouble("min", 0);
            info.maxAmount = jsonObject.optDouble("max", 0);
        } catch (Exception e) {
        }
        return info;
    }

    @Override
    public final Object parseJson(String json) {
        return fromJson(json);
    }

    @Override
    public final String toJson() {
        return null;
    }

    public final String getSourceName() {
        return null;
    }
}
