package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * The merchant a payment token was issued to.
 */
public final class MerchantInfo implements Parcelable {
    private String id;
    private String name;
    private String countryCode;
    private String email;
    private String logoUrl;

    public MerchantInfo() {
    }

    public static MerchantInfo fromJson(String jsonString) {
        MerchantInfo result = new MerchantInfo();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            result.id = json.optString("id", "");
            result.name = json.optString("name", "");
            result.countryCode = json.optString("countryCode", "");
            result.email = json.optString("email", "");
            result.logoUrl = json.optString("logoUrl", "");
        } catch (Exception ignored) {
        }
        return result;
    }

    public MerchantInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        countryCode = in.readString();
        email = in.readString();
        logoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(countryCode);
        dest.writeString(email);
        dest.writeString(logoUrl);
    }

    public static final Parcelable.Creator<MerchantInfo> CREATOR = new Parcelable.Creator<MerchantInfo>() {
        @Override
        public MerchantInfo createFromParcel(Parcel in) {
            return new MerchantInfo(in);
        }

        @Override
        public MerchantInfo[] newArray(int size) {
            return new MerchantInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
