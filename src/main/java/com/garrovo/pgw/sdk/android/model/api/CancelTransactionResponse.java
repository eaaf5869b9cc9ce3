/*
 * Holds the result of a cancel transaction call, and every field is inherited from
 * BaseTransactionResultResponse and BaseResponse. parseJson fills them through
 * BaseTransactionResultResponse.populate, which also calls BaseResponse.populate to read respCode
 * and respDesc. toJson returns null, so the object is only read from JSON.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * The model of the response for the API call <b>Cancel Transaction Request</b>.
 */
public final class CancelTransactionResponse extends BaseTransactionResultResponse implements JsonModel {
	/**
	 * Generates instances of Parcelable.
	 */
    public static final Parcelable.Creator<CancelTransactionResponse> CREATOR = new Parcelable.Creator<CancelTransactionResponse>() {
        @Override
        public CancelTransactionResponse createFromParcel(Parcel in) {
            return new CancelTransactionResponse(in);
        }
 
        @Override
        public CancelTransactionResponse[] newArray(int size) {
            return new CancelTransactionResponse[size];
        }
    };
 
    /**
     * Default constructor.
     */
	public CancelTransactionResponse() { 
		// nothing to do
    }

    public CancelTransactionResponse(Parcel in) {
    	// Reads the response code and description first, then the transaction result fields,
    	// matching what writeToParcel writes through super.
    	super(in);
    }
 
    @Override
    public int describeContents() {
        return 0;
    }
 
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
    }
    
	@Override
	public String toJson() {
		return null;
	}

	@Override
	public Object parseJson(String jsonString) {
		CancelTransactionResponse obj = new CancelTransactionResponse();
		
		try {
			SafeJsonObject jsonObj = new SafeJsonObject(jsonString);
			// Absent keys become empty strings and expiryTimer becomes 0; populate catches its own
			// exceptions, so a partly filled object is still returned.
			BaseTransactionResultResponse.populate(jsonObj, obj);
		} catch (Exception e) {
		}

		return obj;
	}
}
