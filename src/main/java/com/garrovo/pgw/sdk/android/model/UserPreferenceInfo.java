/*
 * Holds a user preference together with its payment channels, built from a JSON response by
 * parseJson and passed between Android components as a Parcelable. parseJson reads the
 * "preference" object through UserPreference.fromJson. It then parses each element of the
 * "paymentChannels" array with UserPreferencePaymentChannel.parseJson and sorts the resulting list
 * by sequence number. The Parcel constructor and writeToParcel must handle preference first and
 * channels second, in the same order. toJson returns null, so instances are only read from JSON,
 * never written to it.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

/**
 * The detailed user preference information.
 *
 */
public final class UserPreferenceInfo implements JsonModel<UserPreferenceInfo>, Parcelable {
	/**
	 * Generates instances of Parcelable.
	 */
    public static final Parcelable.Creator<UserPreferenceInfo> CREATOR = new Parcelable.Creator<UserPreferenceInfo>() {
        @Override
        public UserPreferenceInfo createFromParcel(Parcel in) {
            return new UserPreferenceInfo(in);
        }
 
        @Override
        public UserPreferenceInfo[] newArray(int size) {
            return new UserPreferenceInfo[size];
        }
    };
 
    private UserPreference preference; // the preference
    private ArrayList<UserPreferencePaymentChannel> channels; // the associated payment channels for this preference
    
    /**
     * Default constructor.
     */
	public UserPreferenceInfo() {
		// nothing to do
	}
 
    /**
     * Reads fields in the order writeToParcel writes them; changing one side alone misaligns the
     * stream.
     */
    public UserPreferenceInfo(Parcel in) {
    	preference = in.readParcelable(UserPreference.class.getClassLoader());
        // Yields null when a null list was written, so channels can still be null after
        // unparcelling.
        channels = in.createTypedArrayList(UserPreferencePaymentChannel.CREATOR);
    }
 
    public int describeContents() {
        return 0;
    }
 
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeParcelable(preference, flags);
        dest.writeTypedList(channels);
    }

	@Override
	public String toJson() {
		return null;
	}

	@Override
	public UserPreferenceInfo parseJson(String jsonString) {
		// The result is a new instance; the receiver only lends its channel list.
		UserPreferenceInfo obj = new UserPreferenceInfo();
		
		try {
			SafeJsonObject jsonObj = new SafeJsonObject(jsonString);
			
			UserPreference pref = new UserPreference();
			// A missing "preference" key falls back to "{}", so fromJson gets an empty object
			// instead of null.
			pref = UserPreference.fromJson(jsonObj.optString("preference", "{}"));
			obj.preference = pref;
			
			// Null when the key is absent or not an array; the check below then leaves an empty
			// list.
			JSONArray arr = jsonObj.optJSONArray("paymentChannels");
			
			// the list of this instance is reused for the parsed result
			ArrayList<UserPreferencePaymentChannel> channels = this.channels;
			try {
                if (channels == null) {
                    channels = new ArrayList<>();
                } else {
                    // Clearing empties the same list the receiver holds, so the receiver's
                    // getChannels result changes too.
                    channels.clear();
                }

                if (arr != null) {
                    for (int i=0;i<arr.length();i++) {
                        // Each element is turned back into a string and parsed by a fresh channel
                        // instance; an exception on any element ends the loop and keeps the
                        // channels already added.
                        UserPreferencePaymentChannel val = (UserPreferencePaymentChannel)UserPreferencePaymentChannel.class.cast(UserPreferencePaymentChannel.class.newInstance().parseJson(arr.getJSONObject(i).toString()));
                        if (val != null)
                            channels.add(val);
                    }
                }
            } catch (Exception e) {
                
            }
            
            // Assigned after the inner try, so obj gets a list even when element parsing stopped
            // partway.
            obj.channels = channels;
            // Sorts ascending by sequenceNo through compareTo, for example sequence numbers 3, 1,
            // 2 become 1, 2, 3; the receiver sees the same order because the list is shared.
            Collections.sort(channels);
		} catch (Exception e) {
		}

		// If the SafeJsonObject constructor throws, obj is returned with preference and channels
		// both null.
		return obj;
	}

	/**
	 * Gets the payment channels of the preference.
	 * @return The payment channel list
	 */
	public ArrayList<UserPreferencePaymentChannel> getChannels() {
		// Returns the list itself rather than a copy, and it may be null before parseJson or
		// unparcelling.
		return channels;
	}

	/**
	 * Gets the user preference.
	 * @return The user preference
	 */
	public UserPreference getPreference() {
		return preference;
	}
}
