/*
 * Carries only the shared response fields for a payment notification call. parseJson fills them
 * through BaseResponse.populate and returns a default instance instead of throwing when the text
 * is not valid JSON. Parcel writing and reading are left wholly to BaseResponse.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * Represents the payment notification API response object
 */
public final class PaymentNotificationResponse extends BaseResponse implements JsonModel {

    /**
	 * Creates a new instance of the payment notification response
	 */
    public PaymentNotificationResponse() {
        super();
    }

    public PaymentNotificationResponse(Parcel source) {
        super(source);
    }

    /*
     * (non-Javadoc)
     * @see com.garrovo.pgw.sdk.android.proguard.JsonModel#parseJson(java.lang.String)
     */
    @Override
    public Object parseJson(String jsonString) {
        PaymentNotificationResponse response = new PaymentNotificationResponse();

        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            // Only the shared fields are read; any other keys in the payload are ignored.
            BaseResponse.populate(json, response);
        } catch (Exception e) {
            // ERROR WHEN PARSING RESPONSE OBJECT
        }

        return response;
    }

    @Override
    public String toJson() {
        // Returns null because this response is only parsed and is not sent back as JSON.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No extra fields are written, so the parcel constructor reads nothing beyond the base
        // fields.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<PaymentNotificationResponse> CREATOR = new Parcelable.Creator<PaymentNotificationResponse>() {
        @Override
        public PaymentNotificationResponse createFromParcel(Parcel source) {
            return new PaymentNotificationResponse(source);
        }

        @Override
        public PaymentNotificationResponse[] newArray(int size) {
            return new PaymentNotificationResponse[size];
        }
    };


}
