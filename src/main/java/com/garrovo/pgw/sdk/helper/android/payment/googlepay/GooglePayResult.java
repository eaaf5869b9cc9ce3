package com.garrovo.pgw.sdk.helper.android.payment.googlepay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.PaymentData;

/**
 Information regarding the result of the Google Pay payment flow.
 */
public class GooglePayResult implements Parcelable {
    /**
     * Stays -99 unless a status is set, as on success paths and on token-only failures.
     */
    private int statusCode = -99;
    private String message = "";
    private PaymentData paymentData;

    /**
     * Default constructor.
     */
    public GooglePayResult() { }

    /**
     * Set type of the Google Pay status.
     * @param statusCode Type of Google Pay status.
     */
    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Set type of the Google Pay message.
     * @param message Type of Google Pay message.
     */
    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * Set Google Payment data.
     * @param paymentData Google payment data.
     */
    public final void setPaymentData(PaymentData paymentData) {
        this.paymentData = paymentData;
    }

    /**
     * Gets the status of the Google Pay payment.
     * @return the status of the Google Pay payment.
     */
    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Gets the message of the Google Pay payment.
     * @return the message of the Google Pay payment.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Gets the Google Payment data.
     * @return the Google Payment data.
     */
    public PaymentData getPaymentData() {
        return paymentData;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the order of the reads in the Parcel constructor.
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeParcelable(paymentData, flags);
    }

    public static final Parcelable.Creator<GooglePayResult> CREATOR = new Parcelable.Creator<GooglePayResult>() {
        public GooglePayResult createFromParcel(Parcel parcel) {
            return new GooglePayResult(parcel);
        }

        public GooglePayResult[] newArray(int size) {
            return new GooglePayResult[size];
        }
    };

    public GooglePayResult(Parcel in) {
        this.statusCode = in.readInt();
        this.message = in.readString();
        // Payment data may be null. writeParcelable and readParcelable pass null through.
        this.paymentData = in.readParcelable(PaymentData.class.getClassLoader());
    }
}
