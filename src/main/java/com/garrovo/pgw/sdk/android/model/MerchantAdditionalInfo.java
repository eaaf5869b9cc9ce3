package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * The merchant details of a transaction status.
 */
public final class MerchantAdditionalInfo implements JsonModel<MerchantAdditionalInfo>, Parcelable {
    private String id;
    private String name;

    public MerchantAdditionalInfo() {
    }

    @Override
    public MerchantAdditionalInfo parseJson(String jsonString) {
        MerchantAdditionalInfo result = new MerchantAdditionalInfo();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            result.id = json.optString("id", "");
            result.name = json.optString("name", "");
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public String toJson() {
        return null;
    }

    public MerchantAdditionalInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<MerchantAdditionalInfo> CREATOR = new Parcelable.Creator<MerchantAdditionalInfo>() {
        @Override
        public MerchantAdditionalInfo createFromParcel(Parcel in) {
            return new MerchantAdditionalInfo(in);
        }

        @Override
        public MerchantAdditionalInfo[] newArray(int size) {
            return new MerchantAdditionalInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
