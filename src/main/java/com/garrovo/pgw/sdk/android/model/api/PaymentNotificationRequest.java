package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * Represents a payment notification request object.
 */
public final class PaymentNotificationRequest extends BaseRequest implements JsonModel {

    /**
     * All four fields are sent as they are. Only paymentToken is set at construction; the rest
     * stay null until their setters are called.
     */
    private String paymentToken;
    private String platform;
    private String recipientId;
    private String recipientName;
    
    /**
	 * Creates a new instance of the payment notification request
	 */
    private PaymentNotificationRequest() {
        super();
    }

    /**
     * Constructor to recreate the payment notification object from the Parcel.
     * This should be the same order as its {@link #writeToParcel(Parcel, int)}
     * method.
     * 
     * @param source - The parcel to read from.
     */
    public PaymentNotificationRequest(Parcel source) {
        // The parent state is read first, then these four strings in the same order writeToParcel
        // writes them.
        super(source);
        paymentToken = source.readString();
        platform = source.readString();
        recipientId = source.readString();
        recipientName = source.readString();
    }

    /**
	 * Creates a new instance of the payment notification request with specified payment token
	 *
	 * @param paymentToken : The specified payment token
	 */
    public PaymentNotificationRequest(String paymentToken) {
        // Only the token is set here. The platform and recipient fields must be set before toJson
        // for them to carry values.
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
            // Common request fields come from the parent and go into the same JSON object as the
            // notification fields.
            putCommonFields(json);
            json.put("platform", platform);
            json.put("recipientID", recipientId);
            json.put("recipientName", recipientName);
            request = json.toString();
        } catch (Exception e) {
            // A failed build returns "" rather than throwing, so callers must check for an empty
            // string.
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
        // The parent is written first to match the Parcel constructor, which reads the parent
        // first.
        super.writeToParcel(dest, flags);
        dest.writeString(paymentToken);
        dest.writeString(platform);
        dest.writeString(recipientId);
        dest.writeString(recipientName);
    }

    public static final Parcelable.Creator<PaymentNotificationRequest> CREATOR = new Parcelable.Creator<PaymentNotificationRequest>() {
        @Override
        public PaymentNotificationRequest createFromParcel(Parcel source) {
            return new PaymentNotificationRequest(source);
        }

        @Override
        public PaymentNotificationRequest[] newArray(int size) {
            return new PaymentNotificationRequest[size];
        }
    };

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }
}
