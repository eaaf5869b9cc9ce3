/*
 * Exchange-rate model for alternative payment methods. On top of BaseExchangeRate it adds only
 * JSON parsing. Its fields, getters and parcel layout all come from the base class.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class AlternativePaymentMethodMultipleCurrencyConversion extends BaseExchangeRate implements JsonModel {
    public AlternativePaymentMethodMultipleCurrencyConversion() {
    }

    public AlternativePaymentMethodMultipleCurrencyConversion(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds objects through the Parcel constructor, which reads active and then terms: the same
     * order the inherited writeToParcel writes them.
     */
    public static final Creator<AlternativePaymentMethodMultipleCurrencyConversion> CREATOR = new Creator<AlternativePaymentMethodMultipleCurrencyConversion>() {
        @Override
        public final AlternativePaymentMethodMultipleCurrencyConversion createFromParcel(Parcel in) {
            return new AlternativePaymentMethodMultipleCurrencyConversion(in);
        }

        @Override
        public final AlternativePaymentMethodMultipleCurrencyConversion[] newArray(int size) {
            return new AlternativePaymentMethodMultipleCurrencyConversion[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }


    @Override
    public final Object parseJson(String json) {
        AlternativePaymentMethodMultipleCurrencyConversion currencyConversion = new AlternativePaymentMethodMultipleCurrencyConversion();

        try {
            BaseExchangeRate.fillFromJson(new SafeJsonObject(json), currencyConversion);
        } catch (Exception e) {
        }
        return currencyConversion;
    }

    @Override
    public final String toJson() {
        return null;
    }

    public final String getSourceName() {
        return null;
    }
}
