/*
 * Builds the JSON body for the customer token info call, made of a payment token plus the clientID
 * and locale added by BaseRequest.putCommonFields. The base fields take the client id and locale
 * from the PGWSDKProvider singleton when the object is constructed. In a Parcel, the base fields
 * come first and paymentToken follows. parseJson returns null because this class only produces the
 * request.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * The model of the API call <b>Customer Token Info Request</b>.
 */
public final class CustomerTokenInfoRequest extends BaseRequest implements JsonModel {
	/**
	 * Generates instances of Parcelable.
	 */
    public static final Parcelable.Creator<CustomerTokenInfoRequest> CREATOR = new Parcelable.Creator<CustomerTokenInfoRequest>() {
        @Override
        public CustomerTokenInfoRequest createFromParcel(Parcel in) {
            return new CustomerTokenInfoRequest(in);
        }
 
        @Override
        public CustomerTokenInfoRequest[] newArray(int size) {
            return new CustomerTokenInfoRequest[size];
        }
    };
 
    private String paymentToken; // the payment token

    /**
     * Private, so outside code must use the token constructor or the Parcel constructor.
     */
    private CustomerTokenInfoRequest() { }

    /**
     * Constructor.
     * @param paymentToken The payment token
     */
    public CustomerTokenInfoRequest(String paymentToken) {
		this.paymentToken = paymentToken; 
    }
 
    public CustomerTokenInfoRequest(Parcel in) {
    	// clientId and locale are read before paymentToken, matching writeToParcel.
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
		// Stays empty if building the JSON throws, so callers get "" rather than null.
		String postData = "";
		try {
			SafeJsonObject jsonObj = new SafeJsonObject();
			jsonObj.put("paymentToken", paymentToken);
			// Always adds "clientID" and adds "locale" only when it is non-empty, giving for
			// example {"paymentToken":"t1","clientID":"c1","locale":"en"}.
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
