package com.garrovo.pgw.sdk.helper.android.payment.googlepay;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse;

/**
 Information regarding the result of the Google Pay payment flow.
 */
public final class GooglePayPaymentResultResponse extends BasePaymentResultResponse {
    /**
     * Defaults to an empty string, so failure responses that never set the token report it as
     * empty.
     */
    private String token = "";
    private String fxRateId = "";
    /**
     * Never null by default, but setGooglePayResult can replace it with null.
     */
    private GooglePayResult googlePayResult = new GooglePayResult();

    /**
     * Default constructor.
     */
    public GooglePayPaymentResultResponse() {
        super();
    }

    /**
     * Set type of the Google Pay result.
     * @param result Type of GooglePayResult.
     */
    public final void setGooglePayResult(GooglePayResult result) {
        this.googlePayResult = result;
    }

    /**
     * Set type of the Google Pay fx rate id.
     * @param id The fx rate id.
     */
    public final void setFxRateId(String id) {
        this.fxRateId = id;
    }

    /**
     * Set type of the Google Pay encrypted token.
     * @param token The encrypted token.
     */
    public final void setToken(String token) {
        this.token = token;
    }

    /**
     * Gets the encrypted token from the result of the Google Pay payment.
     * @return the encrypted token from the result of the Google Pay payment.
     */
    public String getToken() {
        return token;
    }

    /**
     * Gets the fx rate id from the result of the Google Pay payment.
     * @return the fx rate id from the result of the Google Pay payment.
     */
    public String getFXRateId() {
        return fxRateId;
    }

    /**
     * Gets the result of the Google Pay payment.
     * @return the result of the Google Pay payment.
     */
    public GooglePayResult getGooglePayResult() {
        return googlePayResult;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor: base fields, token, fxRateId, then
        // the result.
        super.writeToParcel(dest, flags);

        // writeString accepts null, so a null token or fxRateId round-trips as null.
        dest.writeString(token);
        dest.writeString(fxRateId);
        dest.writeParcelable(googlePayResult, flags);
    }

    public static final Parcelable.Creator<GooglePayPaymentResultResponse> CREATOR = new Parcelable.Creator<GooglePayPaymentResultResponse>() {
        public GooglePayPaymentResultResponse createFromParcel(Parcel parcel) {
            return new GooglePayPaymentResultResponse(parcel);
        }

        public GooglePayPaymentResultResponse[] newArray(int size) {
            return new GooglePayPaymentResultResponse[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one side alone
     * corrupts the values that are read back.
     */
    public GooglePayPaymentResultResponse(Parcel in) {
        super(in);
        this.token = in.readString();
        this.fxRateId = in.readString();
        // Loads the nested result with its own class loader so its CREATOR can be found.
        this.googlePayResult = in.readParcelable(GooglePayResult.class.getClassLoader());
    }
}
