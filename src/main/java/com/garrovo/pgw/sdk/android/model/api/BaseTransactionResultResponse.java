package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * The base model of the response which returns the result data upon the payment transaction is done.
 */
class BaseTransactionResultResponse extends BaseResponse {
	/**
	 * Generates instances of Parcelable.
	 */
    public static final Parcelable.Creator<BaseTransactionResultResponse> CREATOR = new Parcelable.Creator<BaseTransactionResultResponse>() {
        @Override
        public BaseTransactionResultResponse createFromParcel(Parcel in) {
            return new BaseTransactionResultResponse(in);
        }
 
        @Override
        public BaseTransactionResultResponse[] newArray(int size) {
            return new BaseTransactionResultResponse[size];
        }
    };

    private String channelCode; // the channel code
    private String invoiceNo; // the invoice number
    private String type; // the type
	private String data; // the transaction result data
    private String fallbackData; // the fall back data
    private int expiryTimer; // the expiry timer
    private String expiryDescription; // the expiry description
    
    /**
     * Default constructor.
     */
	public BaseTransactionResultResponse() {
		// nothing to do
	}
 
    /**
     * Base response fields are read first, then these fields in the same order as writeToParcel;
     * the int timer sits between the two string groups.
     */
    public BaseTransactionResultResponse(Parcel in) {
    	super(in);
        channelCode = in.readString();
        invoiceNo = in.readString();
        type = in.readString();
		data = in.readString();
        fallbackData = in.readString();
        expiryTimer = in.readInt();
        expiryDescription = in.readString();
    }
 
    @Override
    public int describeContents() {
        return 0;
    }
 
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
        dest.writeString(channelCode);
        dest.writeString(invoiceNo);
        dest.writeString(type);
		dest.writeString(data);
        dest.writeString(fallbackData);
        dest.writeInt(expiryTimer);
        dest.writeString(expiryDescription);

    }

	/**
	 * Fills the transaction fields and then the base response code and description; absent keys
	 * become empty strings or a timer of 0.
	 */
	public static void populate(SafeJsonObject jsonObj, BaseTransactionResultResponse obj) {
		try {
			obj.channelCode = jsonObj.optString("channelCode", "");
			obj.invoiceNo = jsonObj.optString("invoiceNo", "");
			obj.type = jsonObj.optString("type", "");
			obj.data = jsonObj.optString("data", "");
			obj.fallbackData = jsonObj.optString("fallbackData", "");
			obj.expiryTimer = jsonObj.optInt("expiryTimer", 0);
			obj.expiryDescription = jsonObj.optString("expiryDescription", "");
			BaseResponse.populate(jsonObj, obj);
		} catch (Exception e) {
		}
	}

	/**
	 * Gets the channel code.
	 * @return The channel code
	 */
	public String getChannelCode() {
		return channelCode;
	}

	/**
	 * Gets the data.
	 * @return The data
	 */
	public String getData() {
		return data;
	}

	/**
	 * Gets the expiry description.
	 * @return The expiry description
	 */
	public String getExpiryDescription() {
		return expiryDescription;
	}

	/**
	 * Gets the expiry time.
	 * @return The expiry time
	 */
	public int getExpiryTimer() {
		return expiryTimer;
	}

	/**
	 * Gets the fall back data.
	 * @return The fall back data
	 */
	public String getFallbackData() {
		return fallbackData;
	}

	/**
	 * Gets the invoice number.
	 * @return The invoice number
	 */
	public String getInvoiceNo() {
		return invoiceNo;
	}

	/**
	 * Gets  the type.
	 * @return The type
	 */
	public String getType() {
		return type;
	}
}
