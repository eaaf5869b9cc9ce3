/*
 * Holds the response code and description shared by the payment results and makes them Parcelable,
 * so a result can be put into a Parcel. Both fields start as empty strings. The parcel constructor
 * replaces them with whatever was written, which may be null.
 */
package com.garrovo.pgw.sdk.helper.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BasePaymentResultResponse implements Parcelable {
    public static final Creator<BasePaymentResultResponse> CREATOR = new Creator<BasePaymentResultResponse>() {
        public BasePaymentResultResponse createFromParcel(Parcel in) {
            return new BasePaymentResultResponse(in);
        }

        public BasePaymentResultResponse[] newArray(int size) {
            return new BasePaymentResultResponse[size];
        }
    };
    public String responseCode = "";
    public String responseDescription = "";

    public BasePaymentResultResponse() {
    }

    /**
     * Reads the code and then the description, the order writeToParcel writes them in. Subclasses
     * call this first and read their own fields after it.
     */
    public BasePaymentResultResponse(Parcel in) {
        this.responseCode = in.readString();
        this.responseDescription = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public String getResponseDescription() {
        return this.responseDescription;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.responseCode);
        dest.writeString(this.responseDescription);
    }
}
