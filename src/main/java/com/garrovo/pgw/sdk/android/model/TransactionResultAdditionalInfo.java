/*
 * Holds four strings that come with a transaction result: QR data, barcode data, a reference
 * number and a payment expiry. The static fromJson does the parsing, and the JsonModel parseJson
 * simply forwards to it, so callers can parse without first creating an instance. The Parcel
 * constructor and writeToParcel move the same four strings in one fixed order.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class TransactionResultAdditionalInfo implements JsonModel, Parcelable {

    private String qrData;
    private String barcodeData;
    private String referenceNo;
    private String paymentExpiry;

    public TransactionResultAdditionalInfo () {
    }

    @Override
    final public // Parsing from JSON
    Object parseJson (String json) {
        // Ignores this instance and returns the new object that fromJson builds.
        return fromJson(json);
    }

    // Parsing from JSON
    public static
    TransactionResultAdditionalInfo fromJson (String json) {
        // Every key passes the empty string as its default. If building the JSON object throws,
        // the catch returns an instance whose four fields are null.
        TransactionResultAdditionalInfo transactionResultAdditionalInfo = new TransactionResultAdditionalInfo();
        try {
            SafeJsonObject jsonObject = new SafeJsonObject(json);
            transactionResultAdditionalInfo.qrData = jsonObject.optString ("qrData", "");
            transactionResultAdditionalInfo.barcodeData = jsonObject.optString ("barcodeData", "");
            transactionResultAdditionalInfo.referenceNo = jsonObject.optString ("referenceNo", "");
            transactionResultAdditionalInfo.paymentExpiry = jsonObject.optString ("paymentExpiry", "");
        } catch (Exception ignore) {
        }
        return transactionResultAdditionalInfo;
    }

    // Converting to JSON
    @Override
    final public String toJson () {
        // No serialization; always returns null.
        return null;
    }

// For Parcelable

    public TransactionResultAdditionalInfo (Parcel in) {
        // The order qrData, barcodeData, referenceNo, paymentExpiry must match writeToParcel,
        // since a Parcel holds no field names.
        qrData = in.readString ();
        barcodeData = in.readString ();
        referenceNo = in.readString ();
        paymentExpiry = in.readString ();
    }

    public static final Creator <TransactionResultAdditionalInfo> CREATOR = new Creator <TransactionResultAdditionalInfo>() {
        @Override
        public TransactionResultAdditionalInfo createFromParcel (Parcel in) {
            return new TransactionResultAdditionalInfo (in);
        }

        @Override
        public TransactionResultAdditionalInfo[] newArray (int size) {
            return new TransactionResultAdditionalInfo[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeString (qrData);
        dest.writeString (barcodeData);
        dest.writeString (referenceNo);
        dest.writeString (paymentExpiry);
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    public String getPaymentExpiry() {
        return paymentExpiry;
    }

    public String getQRData() {
        return qrData;
    }

    public String getReferenceNo() {
        return referenceNo;
    }
}
