package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * Which customer details a payment channel needs.
 */
public final class CommonValidation implements JsonModel<CommonValidation>, Parcelable {
    private boolean nameRequired;
    private boolean emailRequired;
    private boolean mobileNoRequired;

    public CommonValidation() {
    }

    @Override
    public CommonValidation parseJson(String jsonString) {
        CommonValidation result = new CommonValidation();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            result.nameRequired = json.optBoolean("name", false);
            result.emailRequired = json.optBoolean("email", false);
            result.mobileNoRequired = json.optBoolean("mobileNo", false);
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public String toJson() {
        return null;
    }

    public CommonValidation(Parcel in) {
        nameRequired = in.readByte() != 0;
        emailRequired = in.readByte() != 0;
        mobileNoRequired = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (nameRequired ? 1 : 0));
        dest.writeByte((byte) (emailRequired ? 1 : 0));
        dest.writeByte((byte) (mobileNoRequired ? 1 : 0));
    }

    public static final Parcelable.Creator<CommonValidation> CREATOR = new Parcelable.Creator<CommonValidation>() {
        @Override
        public CommonValidation createFromParcel(Parcel in) {
            return new CommonValidation(in);
        }

        @Override
        public CommonValidation[] newArray(int size) {
            return new CommonValidation[size];
        }
    };

    public boolean isNameRequired() {
        return nameRequired;
    }

    public boolean isEmailRequired() {
        return emailRequired;
    }

    public boolean isMobileNoRequired() {
        return mobileNoRequired;
    }
}
