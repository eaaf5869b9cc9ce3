package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * The model of the API call <b>Cancel Transaction Request</b>.  
 * This is to cancel the initiated payment process with the given payment token.
 */
public final class CancelTransactionRequest extends BaseRequest implements JsonModel {
	/**
	 * Generates instances of Parcelable.
	 */
    public static final Parcelable.Creator<CancelTransactionRequest> CREATOR = new Parcelable.Creator<CancelTransactionRequest>() {
        @Override
        public CancelTransactionRequest createFromParcel(Parcel in) {
            return new CancelTransactionRequest(in);
        }
 
        @Override
        public CancelTransactionRequest[] newArray(int size) {
            return new CancelTransactionRequest[size];
        }
    };
 
    private String paymentToken; // the payment token

    /**
     * Kept private so a request cannot be built without a payment token from outside.
     */
    private CancelTransactionRequest() { }

    /**
     * Constructor.
     * @param paymentToken The payment token
     */
    public CancelTransactionRequest(String paymentToken) {
		this.paymentToken = paymentToken; 
    }
 
    public CancelTransactionRequest(Parcel in) {
    	super(in);
        paymentToken = in.readString();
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
    
	@Override
	public String toJson() {
		// An empty string is returned if building the JSON fails.
		String postData = "";
		try {
			SafeJsonObject jsonObj = new SafeJsonObject();
			// The token is written even when null; putCommonFields then adds the client id and
			// locale.
			jsonObj.put("paymentToken", paymentToken);
			putCommonFields(jsonObj);
			postData = jsonObj.toString();
		} catch (Exception e) {
		}
		return postData;
	}

	@Override
	public Object parseJson(String jsonString) {
		return null;
	}
}
