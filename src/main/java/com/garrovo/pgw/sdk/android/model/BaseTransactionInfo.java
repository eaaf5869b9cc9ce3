/*
 * Base model for transaction details: amount, currency, invoice number and description, all kept
 * as strings. They are filled in place from JSON and carried across a Parcel in one fixed order.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

class BaseTransactionInfo implements Parcelable {
    /**
     * The amount is kept as text, so no rounding is applied on parsing; optString turns a JSON
     * number 100.5 into "100.5".
     */
    private String amount;
    private String currencyCode;
    private String invoiceNo;
    /**
     * Filled from the JSON key "description", not "productDescription".
     */
    private String productDescription;

    public String getAmount() {
        return this.amount;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getInvoiceNo() {
        return this.invoiceNo;
    }

    public String getProductDescription() {
        return this.productDescription;
    }

    /**
     * Constructor
     */
    public BaseTransactionInfo() {
    }

    /**
     * The read order (amount, currencyCode, invoiceNo, productDescription) must match
     * writeToParcel exactly.
     */
    public BaseTransactionInfo(Parcel in) {
        amount = in.readString();
        currencyCode = in.readString();
        invoiceNo = in.readString();
        productDescription = in.readString();
    }

    public static final Creator<BaseTransactionInfo> CREATOR = new Creator<BaseTransactionInfo>() {
        @Override
        public final BaseTransactionInfo createFromParcel(Parcel in) {
            return new BaseTransactionInfo(in);
        }

        @Override
        public final BaseTransactionInfo[] newArray(int size) {
            return new BaseTransactionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(currencyCode);
        dest.writeString(invoiceNo);
        dest.writeString(productDescription);
    }

    /**
     * Each missing key becomes "". An object that was filled earlier has every one of these fields
     * overwritten.
     */
    public static void fillFromJson(SafeJsonObject jsonObject, BaseTransactionInfo paymentChannel) {
        try {
            paymentChannel.amount = jsonObject.optString("amount", "");
            paymentChannel.currencyCode = jsonObject.optString("currencyCode", "");
            paymentChannel.invoiceNo = jsonObject.optString("invoiceNo", "");
            paymentChannel.productDescription = jsonObject.optString("description", "");
        } catch (Exception e) {
        }
    }
}
