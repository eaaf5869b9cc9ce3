/*
 * Holds the reply to the exchange rate call: the response code and description, the payment token,
 * provider code, an expiry value and a list of FXRate entries. parseJson reads the base fields
 * through BaseResponse.populate, then the scalar fields, then parses each "fxRates" element with
 * FXRate.fromJson. It sorts the list by FXRate's natural ordering. The Parcel constructor and
 * writeToParcel must keep one order: base fields, token, provider code, expire, then the list.
 * toJson returns null.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.model.FXRate;
import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

/**
 * The model of the response for the API call <b>Exchange Rate Request</b>.
 */
public final class ExchangeRateResponse extends BaseResponse implements JsonModel {
	/**
	 * Generates instances of Parcelable.
	 */
    public static final Parcelable.Creator<ExchangeRateResponse> CREATOR = new Parcelable.Creator<ExchangeRateResponse>() {
        @Override
        public ExchangeRateResponse createFromParcel(Parcel in) {
            return new ExchangeRateResponse(in);
        }
 
        @Override
        public ExchangeRateResponse[] newArray(int size) {
            return new ExchangeRateResponse[size];
        }
    };
 
    private String paymentToken; // the payment token
    private String providerCode; // the provider code
    /**
     * Kept as a long and written with writeLong, so the Parcel reader must use readLong at the
     * same position.
     */
    private long expire; // the expiry time
    private ArrayList<FXRate> fxRates; // the exchange rate list

    /**
     * Default constructor.
     */
	public ExchangeRateResponse() {
		// nothing to do
	}
 
    public ExchangeRateResponse(Parcel in) {
    	super(in);
        paymentToken = in.readString();
        providerCode = in.readString();
        expire = in.readLong();
        // Gives null when a null list was written, so getFXRates may return null after
        // unparcelling.
        fxRates = in.createTypedArrayList(FXRate.CREATOR);
    }
 
    @Override
    public int describeContents() {
        return 0;
    }
 
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
        dest.writeString(paymentToken);
        dest.writeString(providerCode);
        dest.writeLong(expire);
        dest.writeTypedList(fxRates);
    }
    
	@Override
	public String toJson() {
		return null;
	}

	@Override
	public Object parseJson(String jsonString) {
		ExchangeRateResponse obj = new ExchangeRateResponse();
		
		try {
			SafeJsonObject jsonObj = new SafeJsonObject(jsonString);
			BaseResponse.populate(jsonObj, obj);
			obj.paymentToken = jsonObj.optString("paymentToken", "");
			obj.providerCode = jsonObj.optString("providerCode", "");
			// Defaults to 0 when "expire" is missing or can't be read as a number.
			obj.expire = jsonObj.optLong("expire", 0);
			
			// Null for an absent key or a non-array value, which leaves the rate list empty.
			JSONArray arr = jsonObj.optJSONArray("fxRates");
			
			// the list of this instance is reused for the parsed result
			ArrayList<FXRate> fxRates = this.fxRates;
			try {
                if (fxRates == null) {
                    fxRates = new ArrayList<>();
                } else {
                    // Clearing also empties the receiver's list, since obj is given that same list
                    // object below.
                    fxRates.clear();
                }

                if (arr != null) {
                    for (int i=0;i<arr.length();i++) {
                        // Every element is turned back into text and parsed by a new FXRate; an
                        // exception on any element ends the loop, keeping the rates already
                        // collected.
                        FXRate val = (FXRate)FXRate.class.cast(FXRate.class.newInstance().fromJson(arr.getJSONObject(i).toString()));
                        if (val != null)
                        	fxRates.add(val);
                    }
                }
            } catch (Exception e) {
                
            }
            
            // Assigned after the inner try, so a partly parsed list still reaches obj.
            obj.fxRates = fxRates;
            // Uses FXRate's compareTo, so the returned order can differ from the order in the JSON
            // array; the receiver sees the same order because the list is shared.
            Collections.sort(fxRates);
		} catch (Exception e) {
		}

		// If the SafeJsonObject constructor throws, obj is returned with all fields still at their
		// defaults.
		return obj;
	}

	/**
	 * Gets the expired time.
	 */
	public long getExpire() {
		return expire;
	}

	/**
	 * Gets the exchange rate list.
	 */
	public ArrayList<FXRate> getFXRates() {
		// Returns the list itself, so changes made by a caller affect this response.
		return fxRates;
	}

	/**
	 * Gets the payment token.
	 */
	public String getPaymentToken() {
		return paymentToken;
	}

	/**
	 * Gets the provider code.
	 */
	public String getProviderCode() {
		return providerCode;
	}
}
