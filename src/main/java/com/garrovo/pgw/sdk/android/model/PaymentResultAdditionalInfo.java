package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * The payment result of a transaction status: its code and description.
 */
public final class PaymentResultAdditionalInfo implements Parcelable {
    private String responseCode;
    private String responseDescription;

    public PaymentResultAdditionalInfo() {
    }

    public static PaymentResultAdditionalInfo fromJson(String jsonString) {
        PaymentResultAdditionalInfo result = new PaymentResultAdditionalInfo();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            result.responseCode = json.optString("code", "");
            result.responseDescription = json.optString("description", "");
        } catch (Exception ignored) {
        }
        return result;
    }

    public PaymentResultAdditionalInfo(Parcel in) {
        responseCode = in.readString();
        responseDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseCode);
        dest.writeString(responseDescription);
    }

    public static final Parcelable.Creator<PaymentResultAdditionalInfo> CREATOR = new Parcelable.Creator<PaymentResultAdditionalInfo>() {
        @Override
        public PaymentResultAdditionalInfo createFromParcel(Parcel in) {
            return new PaymentResultAdditionalInfo(in);
        }

        @Override
        public PaymentResultAdditionalInfo[] newArray(int size) {
            return new PaymentResultAdditionalInfo[size];
        }
    };

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }
}
