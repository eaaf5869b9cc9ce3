/*
 * Represents a shipping address whose fields and parcel format come entirely from BaseUserAddress;
 * this class adds only the Parcelable creator and a JSON reader. parseJson passes a new object to
 * BaseUserAddress.fillFromJson, and toJson returns null.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * The user shipping address.
 */
public final class UserShippingAddress extends BaseUserAddress implements JsonModel {
	/**
	 * Generates instances of Parcelable.
	 */
    public static final Parcelable.Creator<UserShippingAddress> CREATOR = new Parcelable.Creator<UserShippingAddress>() {
        @Override
        public UserShippingAddress createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which leaves all reading to BaseUserAddress.
            return new UserShippingAddress(in);
        }
 
        @Override
        public UserShippingAddress[] newArray(int size) {
            return new UserShippingAddress[size];
        }
    };
    
    /**
     * Default constructor.
     */
	public UserShippingAddress() {
		// nothing to do
	}
 
    public UserShippingAddress(Parcel in) {
        super(in);
    }
 
    @Override
    public int describeContents() {
        return 0;
    }
 
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is written beyond the base fields, so the superclass reader consumes the stream
        // exactly.
        super.writeToParcel(dest, flags);
    }
    
	@Override
	public String toJson() {
		return null;
	}

	@Override
	public Object parseJson(String jsonString) {
		UserShippingAddress obj = new UserShippingAddress();
		
		try {
			SafeJsonObject jsonObj = new SafeJsonObject(jsonString);
			// Fills obj, not this; an exception leaves obj with whatever was set before it.
			BaseUserAddress.fillFromJson(jsonObj, obj);
		} catch (Exception e) {
		}

		return obj;
	}
}
