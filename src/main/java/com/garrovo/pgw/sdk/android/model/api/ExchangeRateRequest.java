package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * The model of the API call <b>Exchange Rate Request</b>.
 * This is to check the exchange rates applicable for the transaction 
 * referred by the payment token.
 */
public final class ExchangeRateRequest extends BaseRequest implements JsonModel {
	/**
	 * Generates instances of Parcelable.
	 */
    public static final Parcelable.Creator<ExchangeRateRequest> CREATOR = new Parcelable.Creator<ExchangeRateRequest>() {
        @Override
        public ExchangeRateRequest createFromParcel(Parcel in) {
            return new ExchangeRateRequest(in);
        }
 
        @Override
        public ExchangeRateRequest[] newArray(int size) {
            return new ExchangeRateRequest[size];
        }
    };
    
    private String paymentToken; // the payment token
    private String bin; // the card bin

    /**
     * Kept private so a request cannot be built without a payment token from outside.
     */
    private ExchangeRateRequest() { }

    /**
     * Constructor.
     * @param paymentToken The payment token
     */
    public ExchangeRateRequest(String paymentToken) {
		this.paymentToken = paymentToken; 
    }
 
    public ExchangeRateRequest(Parcel in) {
    	super(in);
        paymentToken = in.readString();
        bin = in.readString();
    }
 
    @Override
    public int describeContents() {
        return 0;
    }
 
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
        dest.writeString(paymentToken);
        dest.writeString(bin);
    }
    
	@Override
	public String toJson() {
		// An empty string is returned if building the JSON fails.
		String postData = "";
		try {
			SafeJsonObject jsonObj = new SafeJsonObject();
			jsonObj.put("paymentToken", paymentToken);
			// The bin is written even when it was never set by setBin.
			jsonObj.put("bin", bin);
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

	/**
	 * Gets the card bin.
	 * @return The card bin
	 */
	public String getBin() {
		return bin;
	}

	/**
	 * Sets the card bin.
	 * @param bin The card bin
	 */
	public void setBin(String bin) {
		this.bin = bin;
	}

}
