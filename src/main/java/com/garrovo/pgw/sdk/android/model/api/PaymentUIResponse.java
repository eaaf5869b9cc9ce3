/*
 * Holds a reply that carries a payment token and a nested transaction status. parse fills the
 * common response fields through populate and then reads the token, while the nested status is set
 * separately through setTransactionStatusResponse. The object travels between Android components
 * as a Parcel, and the Parcel constructor reads fields in the order writeToParcel writes them.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class PaymentUIResponse extends BaseResponse implements JsonModel {

    private String paymentToken;
    private TransactionStatusResponse transactionStatusResponse;

    public String getPaymentToken() {
        return paymentToken;
    }

    public PaymentUIResponse() {
    }

    /**
     * The superclass part is read first, then the token, then the nested status, matching
     * writeToParcel; reordering either side misaligns every later field.
     */
    public PaymentUIResponse(Parcel in) {
        super(in);
        paymentToken = in.readString();
        transactionStatusResponse = in.readParcelable(TransactionStatusResponse.class.getClassLoader());
    }

    public TransactionStatusResponse getTransactionStatusResponse() {
        return transactionStatusResponse;
    }

    public void setTransactionStatusResponse(TransactionStatusResponse transactionStatusResponse) {
        this.transactionStatusResponse = transactionStatusResponse;
    }

    /**
     * Exceptions are swallowed and the response created before the try is returned, so callers get
     * a response even when parsing fails partway. A missing paymentToken key becomes an empty
     * string.
     */
    public static PaymentUIResponse parse(String str) {
        PaymentUIResponse response = new PaymentUIResponse();
        try {
            SafeJsonObject rootJo = new SafeJsonObject(str);
            // read basic data
            populate(rootJo, response);
            // read payment token
            response.paymentToken = rootJo.optString("paymentToken", "");
        } catch (Exception ignored) {
        }
        return response;
    }


    @Override
    public Object parseJson(String json) {
        return parse(json);
    }

    @Override
    public String toJson() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaymentUIResponse> CREATOR = new Parcelable.Creator() {
        public PaymentUIResponse createFromParcel(Parcel in) {
            return new PaymentUIResponse(in);
        }

        public PaymentUIResponse[] newArray(int size) {
            return new PaymentUIResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(paymentToken);
        dest.writeParcelable(transactionStatusResponse, flags);
    }
}
