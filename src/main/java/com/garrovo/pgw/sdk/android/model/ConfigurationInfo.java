package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * Payment settings of a payment token.
 */
public final class ConfigurationInfo implements Parcelable {
    private int paymentExpiry;
    private boolean tokenize;
    private boolean transactionStatusInquiry;

    public ConfigurationInfo() {
    }

    public static ConfigurationInfo fromJson(String jsonString) {
        ConfigurationInfo result = new ConfigurationInfo();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            result.paymentExpiry = json.optInt("paymentExpiry", 0);
            result.tokenize = json.optBoolean("tokenize", false);
            result.transactionStatusInquiry = json.optBoolean("transactionStatusInquiry", false);
        } catch (Exception ignored) {
        }
        return result;
    }

    public ConfigurationInfo(Parcel in) {
        paymentExpiry = in.readInt();
        tokenize = in.readByte() != 0;
        transactionStatusInquiry = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(paymentExpiry);
        dest.writeByte((byte) (tokenize ? 1 : 0));
        dest.writeByte((byte) (transactionStatusInquiry ? 1 : 0));
    }

    public static final Parcelable.Creator<ConfigurationInfo> CREATOR = new Parcelable.Creator<ConfigurationInfo>() {
        @Override
        public ConfigurationInfo createFromParcel(Parcel in) {
            return new ConfigurationInfo(in);
        }

        @Override
        public ConfigurationInfo[] newArray(int size) {
            return new ConfigurationInfo[size];
        }
    };

    public int getPaymentExpiry() {
        return paymentExpiry;
    }

    public boolean isTokenize() {
        return tokenize;
    }

    public boolean isTransactionStatusInquiry() {
        return transactionStatusInquiry;
    }
}
