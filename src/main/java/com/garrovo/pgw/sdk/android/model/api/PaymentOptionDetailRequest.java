package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * Represents payment option detail request object that will hold the
 * filtering data when requesting for a list of payment channels based on
 * category or group from API
 */
public final class PaymentOptionDetailRequest extends BaseRequest implements JsonModel {

    private String paymentToken;
    /**
     * The "" defaults mean toJson sends empty codes, not null, when no category or group filter
     * was set.
     */
    private String categoryCode = "";
    private String groupCode = "";

    /**
	 * Creates a new instance of the request
	 */
    private PaymentOptionDetailRequest() {
        super();
    }

    /**
     * Constructor to recreate the payment option detail request object from the Parcel.
     * This should be the same order as its {@link #writeToParcel(Parcel, int)}
     * method.
     * 
     * @param source - The parcel to read from.
     */
    public PaymentOptionDetailRequest(Parcel source) {
        // The parent state is read first, then token, category and group, matching writeToParcel.
        super(source);
        paymentToken = source.readString();
        categoryCode = source.readString();
        groupCode = source.readString();
    }

    /**
	 * Creates a new instance of the payment option detail request object with specified payment token
	 *
	 * @param paymentToken : The specified payment token
	 */
    public PaymentOptionDetailRequest(String paymentToken) {
        this.paymentToken = paymentToken;
    }
    
    /*
     * (non-Javadoc)
     * @see com.garrovo.pgw.sdk.android.proguard.JsonModel#parseJson(java.lang.String)
     */
    @Override
    public Object parseJson(String json) {
        return null;
    }

    /**
	 * To Json object based on the specified object data
	 *
	 * @return Returned json object
	 */
    @Override
    public String toJson() {
        String request = "";
        try {
            SafeJsonObject json = new SafeJsonObject();
            json.put("paymentToken", paymentToken);
            putCommonFields(json);
            // Both codes are always sent, even when empty. Setting either to null through its
            // setter replaces the "" default.
            json.put("categoryCode", categoryCode);
            json.put("groupCode", groupCode);
            request = json.toString();
        } catch (Exception e) {
            // On any failure the request body is "", and callers should treat that as a failed
            // build.
            request = "";
        }
        return request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent is written first because the Parcel constructor reads it first.
        super.writeToParcel(dest, flags);
        dest.writeString(paymentToken);
        dest.writeString(categoryCode);
        dest.writeString(groupCode);
    }

    public static final Parcelable.Creator<PaymentOptionDetailRequest> CREATOR = new Parcelable.Creator<PaymentOptionDetailRequest>() {
        @Override
        public PaymentOptionDetailRequest createFromParcel(Parcel source) {
            return new PaymentOptionDetailRequest(source);
        }

        @Override
        public PaymentOptionDetailRequest[] newArray(int size) {
            return new PaymentOptionDetailRequest[size];
        }
    };

    public String getCategoryCode() {
        return categoryCode;
    }
    public String getGroupCode() {
        return groupCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }



}
