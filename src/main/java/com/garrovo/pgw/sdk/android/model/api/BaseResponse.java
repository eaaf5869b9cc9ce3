package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * The base response object for all response model objects to extend from.
 */
class BaseResponse implements Parcelable {
	/**
	 * Generates instances of Parcelable.
	 */
    public static final Parcelable.Creator<BaseResponse> CREATOR = new Parcelable.Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel in) {
            return new BaseResponse(in);
        }
 
        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };
 
    private String responseCode; // the response code
    private String responseDescription; // the response description
    
    /**
     * Default constructor.
     */
	public BaseResponse() {
		// nothing to do
	}
 
    /**
     * Subclasses call this first, so these two strings must always lead the parcel ahead of any
     * subclass fields.
     */
    public BaseResponse(Parcel in) {
        responseCode = in.readString();
        responseDescription = in.readString();
    }
 
    public int describeContents() {
        return 0;
    }
 
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseCode);
        dest.writeString(responseDescription);
    }

    /**
     * Missing "respCode" or "respDesc" become empty strings, not null.
     */
    public static void populate(SafeJsonObject jsonObj, BaseResponse obj) {
    	try {
    		obj.responseCode = jsonObj.optString("respCode", "");
    		obj.responseDescription = jsonObj.optString("respDesc", "");
		} catch (Exception e) {
		}
    }
    
	/**
	 * Gets the response code.
	 * @return The response code
	 */
	public String getResponseCode() {
		return responseCode;
	}

	/**
	 * Gets the response description.
	 * @return The response description
	 */
	public String getResponseDescription() {
		return responseDescription;
	}
}
