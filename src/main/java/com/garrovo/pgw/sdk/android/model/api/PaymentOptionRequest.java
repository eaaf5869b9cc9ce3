package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * Represents a payment option request object and
 * will hold the payment token when requesting the payment options.
 */
public final class PaymentOptionRequest extends BaseRequest implements JsonModel {

    /**
     * Only the token and the parent's common fields are sent with this request.
     */
    private String paymentToken;
    

    /**
	 * Creates a new instance of the payment option request object
	 */
    private PaymentOptionRequest() {
        // The constructor is private, so instances come only from the token constructor or from a
        // Parcel.
        super();
    }

    /**
     * Constructor to recreate the payment option request object from the Parcel.
     * This should be the same order as its {@link #writeToParcel(Parcel, int)}
     * method.
     * 
     * @param source - The parcel to read from.
     */
    public PaymentOptionRequest(Parcel source) {
        // The parent state is read first, then the token, matching writeToParcel.
        super(source);
        paymentToken = source.readString();
    }

    /**
	 * Creates a new instance of the payment option request object with specified payment token
	 *
	 * @param paymentToken : The specified payment token
	 */
    public PaymentOptionRequest(String paymentToken) {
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
            request = json.toString();
        } catch (Exception e) {
            // A failed build returns "" rather than throwing.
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
    }

    public static final Parcelable.Creator<PaymentOptionRequest> CREATOR = new Parcelable.Creator<PaymentOptionRequest>() {
        @Override
        public PaymentOptionRequest createFromParcel(Parcel source) {
            return new PaymentOptionRequest(source);
        }

        @Override
        public PaymentOptionRequest[] newArray(int size) {
            return new PaymentOptionRequest[size];
        }
    };

}
