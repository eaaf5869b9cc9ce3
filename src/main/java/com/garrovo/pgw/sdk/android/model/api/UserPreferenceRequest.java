/*
 * Request for user preference data keyed by a payment token. toJson emits the token and the common
 * request fields, and the Parcel form holds the base fields followed by the token.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class UserPreferenceRequest extends BaseRequest implements JsonModel {

    private String paymentToken;

    public UserPreferenceRequest(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    private UserPreferenceRequest() {
    }

    /**
     * The superclass part is read first, then the token, matching writeToParcel.
     */
    public UserPreferenceRequest(Parcel in) {
        super(in);
        paymentToken = in.readString();
    }

    @Override
    public Object parseJson(String json) {
        return null;
    }

    /**
     * An exception while building the payload returns an empty string rather than partial JSON.
     */
    @Override
    public String toJson() {
        String result = "";
        try {
            SafeJsonObject payload = new SafeJsonObject();
            payload.put("paymentToken", paymentToken);
            putCommonFields(payload);
            result = payload.toString();
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(paymentToken);
    }

    public static final Parcelable.Creator<UserPreferenceRequest> CREATOR = new Parcelable.Creator() {
        public UserPreferenceRequest createFromParcel(Parcel in) {
            return new UserPreferenceRequest(in);
        }

        public UserPreferenceRequest[] newArray(int size) {
            return new UserPreferenceRequest[size];
        }
    };
}
