package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.core.PGWSDKProvider;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;
import com.garrovo.pgw.sdk.android.proguard.StringUtils;

/**
 * The base request object for all request model objects to extend from.
 */
class BaseRequest implements Parcelable {
	/**
	 * Generates instances of Parcelable.
	 */
    public static final Parcelable.Creator<BaseRequest> CREATOR = new Parcelable.Creator<BaseRequest>() {
        @Override
        public BaseRequest createFromParcel(Parcel in) {
            return new BaseRequest(in);
        }
 
        @Override
        public BaseRequest[] newArray(int size) {
            return new BaseRequest[size];
        }
    };

    /**
     * Both defaults are taken from the provider singleton when the instance is created, so it must
     * be set up before any request is built.
     */
    private String clientId = PGWSDKProvider.getInstance().getClientId(); // the client id
    private String locale = PGWSDKProvider.getInstance().getPGWSDKParams().getLocale(); // the language code, default language set
    
    /**
     * Default constructor.
     */
	public BaseRequest() {
		// nothing to do
	}
 
    /**
     * Reading from the parcel overwrites the provider defaults with the values that were written,
     * in the same order: client id first, then locale.
     */
    public BaseRequest(Parcel in) {
    	clientId = in.readString();
    	locale = in.readString();
    }
 
    public int describeContents() {
        return 0;
    }
 
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(clientId);
    	dest.writeString(locale);
    }

	/**
	 * Utility method to pass common parameters into the json request.
	 * @param obj The json object to which the common values are added
	 */
    public final void putCommonFields(SafeJsonObject obj) {
    	try {
			obj.put("clientID", clientId);
			if (locale != null && !StringUtils.isEmpty(locale))
				obj.put("locale", locale);
		} catch (Exception e) {
		}
    }
    
    /**
     * Gets the merchant client id.
     * @return The client id
     */
    public String getClientId() {
		return clientId;
	}

    /**
     * Gets the user language setting.
     * @return The locale
     */
	public String getLocale() {
		return locale;
	}

	/**
	 * Sets the merchant client id.
	 * @param clientId The client id
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
    
	/**
	 * Sets the user language setting.
	 * @param locale The locale code
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}
}
