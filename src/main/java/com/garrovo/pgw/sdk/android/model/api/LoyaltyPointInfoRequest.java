package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.core.PGWSDKProvider;
import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;
import com.garrovo.pgw.sdk.android.securepay.SecurePaySDK;

/**
 * Represents a loyalty point info request object.
 */
public final class LoyaltyPointInfoRequest extends BaseRequest implements JsonModel {

    /**
     * paymentToken, providerId and referenceId go into the JSON as they are. The card number and
     * expiry are never sent directly; toJson turns them into securePayToken.
     */
    private String paymentToken;
    private String providerId;
    private String referenceId;
    
    private String cardNo;
    private int expiryMonth;
    private int expiryYear;
    
    /**
	 * Creates a new instance of the loyalty point info request
	 */
    private LoyaltyPointInfoRequest() {
        super();
    }

    /**
     * Constructor to recreate the loyalty point info request object from the Parcel.
     * This should be the same order as its {@link #writeToParcel(Parcel, int)}
     * method.
     * 
     * @param source - The parcel to read from.
     */
    public LoyaltyPointInfoRequest(Parcel source) {
        // The parent state is read first, then these fields in exactly the order writeToParcel
        // writes them. Moving any read out of step shifts every value after it.
        super(source);
        paymentToken = source.readString();
        providerId = source.readString();
        referenceId = source.readString();
        cardNo = source.readString();
        expiryMonth = source.readInt();
        expiryYear = source.readInt();
    }

    /**
	 * Creates a new instance of the loyalty point info request with specified payment token
	 *
	 * @param paymentToken : The specified payment token
	 */
    public LoyaltyPointInfoRequest(String paymentToken) {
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

        // If token generation throws, this stays "" and the request is still built, with an empty
        // securePayToken.
        String securePayToken = "";

        try {
            // generate secure pay token here
            SecurePaySDK securePaySDK = new SecurePaySDK(PGWSDKProvider.getInstance().getPGWSDKParams().getAPIEnvironment().getSecurePayAPIEnvironment());
            // The card number and the expiry month and year reach the request only through this
            // token. An unset expiry is passed as 0.
            securePayToken = securePaySDK.getSecurePayToken(cardNo, expiryMonth, expiryYear, "", "");
        }catch (Exception e) {
        }

        // Any failure while building the JSON yields "" instead of an exception, so callers must
        // treat an empty string as a failed build.
        try {
            SafeJsonObject json = new SafeJsonObject();
            json.put("paymentToken", paymentToken);
            json.put("providerID", providerId);
            json.put("referenceID", referenceId);
            json.put("securePayToken", securePayToken);
            putCommonFields(json);
            request = json.toString();
        } catch (Exception e) {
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
        // The parent is written first because the Parcel constructor reads the parent first.
        super.writeToParcel(dest, flags);
        dest.writeString(paymentToken);
        dest.writeString(providerId);
        dest.writeString(referenceId);
        dest.writeString(cardNo);
        // Expiry values travel as plain ints, and 0 means they were never set.
        dest.writeInt(expiryMonth);
        dest.writeInt(expiryYear);
    }

    public static final Parcelable.Creator<LoyaltyPointInfoRequest> CREATOR = new Parcelable.Creator<LoyaltyPointInfoRequest>() {
        @Override
        public LoyaltyPointInfoRequest createFromParcel(Parcel source) {
            return new LoyaltyPointInfoRequest(source);
        }

        @Override
        public LoyaltyPointInfoRequest[] newArray(int size) {
            return new LoyaltyPointInfoRequest[size];
        }
    };

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(int expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public int getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(int expiryYear) {
        this.expiryYear = expiryYear;
    }

}
