package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * The preference payment channel.
 *
 */
public final class UserPreferencePaymentChannel implements JsonModel, Parcelable, Comparable {
	/**
	 * Generates instances of Parcelable.
	 */
    public static final Parcelable.Creator<UserPreferencePaymentChannel> CREATOR = new Parcelable.Creator<UserPreferencePaymentChannel>() {
        @Override
        public UserPreferencePaymentChannel createFromParcel(Parcel in) {
            return new UserPreferencePaymentChannel(in);
        }
 
        @Override
        public UserPreferencePaymentChannel[] newArray(int size) {
            return new UserPreferencePaymentChannel[size];
        }
    };
 
    private int sequenceNo; // the sequence number
    private String name; // the payment channel name
    private String categoryCode; // the category code
    private String groupCode; // the group code
    private String channelCode; // the channel code
    private String iconUrl; // the icon URL
    private String logoUrl; // the logo URL
    
    /**
     * Default constructor.
     */
	public UserPreferencePaymentChannel() {
		// nothing to do
	}
 
    /**
     * Reads fields in exactly the order writeToParcel writes them: sequence number, then the six
     * strings.
     */
    public UserPreferencePaymentChannel(Parcel in) {
    	sequenceNo = in.readInt();
        name = in.readString();
        categoryCode = in.readString();
        groupCode = in.readString();
        channelCode = in.readString();
        iconUrl = in.readString();
        logoUrl = in.readString();
    }
 
    public int describeContents() {
        return 0;
    }
 
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeInt(sequenceNo);
        dest.writeString(name);
        dest.writeString(categoryCode);
        dest.writeString(groupCode);
        dest.writeString(channelCode);
        dest.writeString(iconUrl);
        dest.writeString(logoUrl);
    }
    
	@Override
	public String toJson() {
		return null;
	}

	@Override
	public Object parseJson(String jsonString) {
		UserPreferencePaymentChannel obj = new UserPreferencePaymentChannel();
		
		try {
			SafeJsonObject jsonObj = new SafeJsonObject(jsonString);
			obj.sequenceNo = jsonObj.optInt("sequenceNo", 0);
			obj.name = jsonObj.optString("name", "");
			obj.categoryCode = jsonObj.optString("categoryCode", "");
			obj.groupCode = jsonObj.optString("groupCode", "");
			obj.channelCode = jsonObj.optString("channelCode", "");
			obj.iconUrl = jsonObj.optString("iconUrl", "");
			obj.logoUrl = jsonObj.optString("logoUrl", "");
		} catch (Exception e) {
		}

		return obj;
	}

	@Override
	public int compareTo(Object arg0) {
		UserPreferencePaymentChannel channel = (UserPreferencePaymentChannel)arg0;
		// Plain subtraction, so sequence numbers far apart with opposite signs (for example near
		// Integer.MIN_VALUE and MAX_VALUE) overflow and give the wrong order.
		return this.getSequenceNo() - channel.getSequenceNo();
	}

	/**
	 * Gets the category code.
	 * @return The category code
	 */
	public String getCategoryCode() {
		return categoryCode;
	}

	/**
	 * Gets the channel code.
	 * @return The channel code
	 */
	public String getChannelCode() {
		return channelCode;
	}

	/**
	 * Gets the group code.
	 * @return The group code
	 */
	public String getGroupCode() {
		return groupCode;
	}

	/**
	 * Gets the icon URL.
	 * @return The icon URL
	 */
	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * Gets the logo URL.
	 * @return The logo URL
	 */
	public String getLogoUrl() {
		return logoUrl;
	}

	/**
	 * Gets the payment channel name.
	 * @return The payment channel name
	 */
	public String getName() {
		return name;
	}

	/** 
	 * Gets the sequence number.
	 * @return The sequence number
	 */
	public int getSequenceNo() {
		return sequenceNo;
	}
}
