package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * A card the customer saved with the gateway.
 */
public final class CustomerTokenInfo implements Parcelable {
    private String token;
    private String cardNo;
    private String expiryDate;
    private String channelCode;
    private boolean defaultToken;

    public CustomerTokenInfo() {
    }

    public CustomerTokenInfo fromJson(String jsonString) {
        CustomerTokenInfo result = new CustomerTokenInfo();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            result.token = json.optString("token", "");
            result.cardNo = json.optString("cardNo", "");
            result.expiryDate = json.optString("expiryDate", "");
            result.channelCode = json.optString("channelCode", "");
            result.defaultToken = json.optBoolean("default", false);
        } catch (Exception ignored) {
        }
        return result;
    }

    public CustomerTokenInfo(Parcel in) {
        token = in.readString();
        cardNo = in.readString();
        expiryDate = in.readString();
        channelCode = in.readString();
        defaultToken = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(cardNo);
        dest.writeString(expiryDate);
        dest.writeString(channelCode);
        dest.writeByte((byte) (defaultToken ? 1 : 0));
    }

    public static final Parcelable.Creator<CustomerTokenInfo> CREATOR = new Parcelable.Creator<CustomerTokenInfo>() {
        @Override
        public CustomerTokenInfo createFromParcel(Parcel in) {
            return new CustomerTokenInfo(in);
        }

        @Override
        public CustomerTokenInfo[] newArray(int size) {
            return new CustomerTokenInfo[size];
        }
    };

    public String getToken() {
        return token;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public boolean isDefaultToken() {
        return defaultToken;
    }
}
