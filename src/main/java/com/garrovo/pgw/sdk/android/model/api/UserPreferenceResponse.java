/*
 * User preference reply. parseJson reads the common fields, the payment token and the nested user
 * object, handing that object's JSON text to UserPreferenceInfo.parseJson. Parcel reading mirrors
 * writeToParcel: base fields, token, then info.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.model.UserPreferenceInfo;
import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class UserPreferenceResponse extends BaseResponse implements JsonModel {

    private String paymentToken;
    private UserPreferenceInfo info;

    public String getPaymentToken() {
        return paymentToken;
    }

    public UserPreferenceInfo getInfo() {
        return info;
    }

    public UserPreferenceResponse() {
    }

    public UserPreferenceResponse(Parcel in) {
        super(in);
        paymentToken = in.readString();
        info = in.readParcelable(UserPreferenceInfo.class.getClassLoader());
    }

    /**
     * Builds and returns a new instance and leaves this one unchanged. A missing paymentToken
     * becomes an empty string and a missing user key is parsed as an empty object. Any exception
     * ends parsing, and the partly filled response is still returned.
     */
    @Override
    public Object parseJson(String json) {
        UserPreferenceResponse response = new UserPreferenceResponse();
        try {
            SafeJsonObject rootJo = new SafeJsonObject(json);
            // read basic data
            populate(rootJo, response);
            // read payment token
            response.paymentToken = rootJo.optString("paymentToken", "");
            // read user preference info
            response.info = new UserPreferenceInfo().parseJson(rootJo.optString("user", "{}"));
        } catch (Exception ignored) {
        }
        return response;
    }

    @Override
    public String toJson() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(paymentToken);
        dest.writeParcelable(info, flags);
    }

    public static final Parcelable.Creator<UserPreferenceResponse> CREATOR = new Parcelable.Creator() {
        public UserPreferenceResponse createFromParcel(Parcel in) {
            return new UserPreferenceResponse(in);
        }

        public UserPreferenceResponse[] newArray(int size) {
            return new UserPreferenceResponse[size];
        }
    };
}
