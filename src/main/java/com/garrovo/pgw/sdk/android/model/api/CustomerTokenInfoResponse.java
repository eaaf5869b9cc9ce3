/*
 * Holds the reply to the customer token info call: the response code and description, the payment
 * token, and a list of CustomerTokenInfo entries. parseJson reads the base fields through
 * BaseResponse.populate, then parses each element of the "customerToken" array with
 * CustomerTokenInfo.fromJson. Unlike the exchange rate and preference models, this list is kept in
 * array order and not sorted. The Parcel constructor and writeToParcel must keep the same order:
 * base fields, then the token, then the list. toJson returns null.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.model.CustomerTokenInfo;
import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The model of the response for the API call <b>Customer Token Info Request</b>.
 */
public final class CustomerTokenInfoResponse extends BaseResponse implements
		JsonModel {
	/**
	 * Generates instances of Parcelable.
	 */
    public static final Parcelable.Creator<CustomerTokenInfoResponse> CREATOR = new Parcelable.Creator<CustomerTokenInfoResponse>() {
        @Override
        public CustomerTokenInfoResponse createFromParcel(Parcel in) {
            return new CustomerTokenInfoResponse(in);
        }
 
        @Override
        public CustomerTokenInfoResponse[] newArray(int size) {
            return new CustomerTokenInfoResponse[size];
        }
    };
	
	private String paymentToken; // the payment token
	private ArrayList<CustomerTokenInfo> customerTokens; // the customer token list

    /**
     * Default constructor.
     */
	public CustomerTokenInfoResponse() {
		// nothing to do
	}
 
    public CustomerTokenInfoResponse(Parcel in) {
    	// Base fields first, then paymentToken, then the typed list, mirroring writeToParcel.
    	super(in);
        paymentToken = in.readString();
        // Produces null when a null list was written, so getCustomerTokens can return null
        // afterwards.
        customerTokens = in.createTypedArrayList(CustomerTokenInfo.CREATOR);
    }
 
    @Override
    public int describeContents() {
        return 0;
    }
 
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
        dest.writeString(paymentToken);
        dest.writeTypedList(customerTokens);
    }
    
	@Override
	public String toJson() {
		return null;
	}

	@Override
	public Object parseJson(String jsonString) {
		CustomerTokenInfoResponse obj = new CustomerTokenInfoResponse();
		
		try {
			SafeJsonObject jsonObj = new SafeJsonObject(jsonString);
			// Sets respCode and respDesc, defaulting each to "" when absent.
			BaseResponse.populate(jsonObj, obj);
			obj.paymentToken = jsonObj.optString("paymentToken", "");
			
			// The key is the singular "customerToken"; a missing key or a non-array value gives
			// null and leaves the list empty.
			JSONArray arr = jsonObj.optJSONArray("customerToken");
			
			// the list of this instance is reused for the parsed result
			ArrayList<CustomerTokenInfo> customerTokens = this.customerTokens;
			try {
                if (customerTokens == null) {
                    customerTokens = new ArrayList<>();
                } else {
                    // This also empties the receiver's own list, because obj ends up holding that
                    // same list object.
                    customerTokens.clear();
                }

                if (arr != null) {
                    for (int i=0;i<arr.length();i++) {
                        // Each element is turned back into text and parsed by a new
                        // CustomerTokenInfo; an exception on any element stops the loop and keeps
                        // the entries added so far.
                        CustomerTokenInfo val = (CustomerTokenInfo)CustomerTokenInfo.class.cast(CustomerTokenInfo.class.newInstance().fromJson(arr.getJSONObject(i).toString()));
                        if (val != null)
                        	customerTokens.add(val);
                    }
                }
            } catch (Exception e) {
                
            }
            
            // Set outside the inner try, so obj always gets a non-null list once the JSON itself
            // is readable.
            obj.customerTokens = customerTokens;
		} catch (Exception e) {
		}

		return obj;
	}

	/**
	 * Gets the customer token list.
	 * @return The customer token list
	 */
	public ArrayList<CustomerTokenInfo> getCustomerTokens() {
		// Returns the stored list itself, not a copy.
		return customerTokens;
	}

	/**
	 * Gets the payment token.
	 * @return The payment token
	 */
	public String getPaymentToken() {
		return paymentToken;
	}
}
