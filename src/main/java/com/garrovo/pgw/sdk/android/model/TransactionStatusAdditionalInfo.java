/*
 * Groups three nested results (merchant details, transaction details and payment result details)
 * parsed from one JSON object. fromJson hands each sub-object's text to the matching model's
 * parser, and parseJson forwards to fromJson. In a Parcel, each part is written with
 * writeParcelable and read back with readParcelable using that class's loader, in the same order.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class TransactionStatusAdditionalInfo implements JsonModel, Parcelable {

    private MerchantAdditionalInfo merchantInfo;
    private TransactionAdditionalInfo transactionInfo;
    private PaymentResultAdditionalInfo resultInfo;

    public TransactionStatusAdditionalInfo () {
    }

    @Override
    final public // Parsing from JSON
    Object parseJson (String json) {
        return fromJson(json);
    }

    // Parsing from JSON
    public static
    TransactionStatusAdditionalInfo fromJson (String json) {
        TransactionStatusAdditionalInfo transactionStatusAdditionalInfo =
                new TransactionStatusAdditionalInfo();
        try {
            SafeJsonObject jsonObject = new SafeJsonObject (json);
            // When a key is missing, "{}" is passed instead of an empty string, so each nested
            // parser receives an empty object.
            transactionStatusAdditionalInfo.merchantInfo = (MerchantAdditionalInfo)
                new MerchantAdditionalInfo().parseJson (jsonObject.optString ("merchantDetails", "{}"));
            // TransactionAdditionalInfo.parseJson returns a new object, so this throwaway instance
            // only serves as the receiver. Its loyalty point list is null, so the result gets a
            // fresh list.
            transactionStatusAdditionalInfo.transactionInfo = (TransactionAdditionalInfo)
                new TransactionAdditionalInfo().parseJson (jsonObject.optString ("transactionDetails", "{}"));
            // Parts are parsed in order; if one throws, the catch leaves that part and any after
            // it null.
            transactionStatusAdditionalInfo.resultInfo = PaymentResultAdditionalInfo.fromJson (
                jsonObject.optString ("paymentResultDetails", "{}"));

        } catch (Exception ignore) {
        }
        return transactionStatusAdditionalInfo;
    }

    // Converting to JSON
    @Override
    final public String toJson () {
        return null;
    }

// For Parcelable

    public TransactionStatusAdditionalInfo (Parcel in) {
        // readParcelable needs the class loader of each nested type. The three reads follow the
        // write order in writeToParcel: merchant, transaction, result.
        merchantInfo = in.readParcelable(MerchantAdditionalInfo.class.getClassLoader());
        transactionInfo = in.readParcelable(TransactionAdditionalInfo.class.getClassLoader());
        resultInfo = in.readParcelable(PaymentResultAdditionalInfo.class.getClassLoader());
    }

    public static final Creator <TransactionStatusAdditionalInfo> CREATOR = new Creator<TransactionStatusAdditionalInfo>() {
        @Override
        public TransactionStatusAdditionalInfo createFromParcel(Parcel in) {
            return new TransactionStatusAdditionalInfo (in);
        }

        @Override
        public TransactionStatusAdditionalInfo[] newArray (int size) {
            return new TransactionStatusAdditionalInfo[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeParcelable (merchantInfo, flags);
        dest.writeParcelable (transactionInfo, flags);
        dest.writeParcelable (resultInfo, flags);
    }

    public MerchantAdditionalInfo getMerchantInfo () {
        return merchantInfo;
    }

    public PaymentResultAdditionalInfo getResultInfo () {
        return resultInfo;
    }

    public TransactionAdditionalInfo getTransactionInfo () {
        return transactionInfo;
    }
}
