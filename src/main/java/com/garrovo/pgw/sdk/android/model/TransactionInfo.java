/*
 * Extends the base transaction fields with recurring settings, a list of payment items and an
 * FX-rate display flag, read from JSON by parseJson or moved through a Parcel. parseJson fills the
 * inherited fields first via fillFromJson. It then hands the "recurring" object to
 * RecurringInfo.fromJson and each "paymentItems" entry to PaymentItemInfo's parseJson. The Parcel
 * methods write and read the base fields before this class's three.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

import java.util.ArrayList;

import org.json.JSONArray;

public final class TransactionInfo
    extends
        BaseTransactionInfo
    implements
        JsonModel <TransactionInfo> {

    private RecurringInfo recurring;
    private ArrayList<PaymentItemInfo> paymentItemInfos;
    /**
     * Set from "showFxRate" with false as its default, and carried through a Parcel as a single
     * byte, 1 or 0.
     */
    private boolean showFxRate;

    public TransactionInfo () {
    }

    @Override
    public final  // Parsing from JSON
    TransactionInfo parseJson (String json) {
        // A new instance is returned; only the payment item list object is taken from this
        // instance and stays shared with it.
        TransactionInfo transactionInfo = new TransactionInfo();
        try {
            SafeJsonObject jsonObject = new SafeJsonObject (json);
            fillFromJson (jsonObject, transactionInfo);
            // When the key is missing, "{}" is passed instead, so RecurringInfo.fromJson receives
            // an empty object rather than an empty string.
            transactionInfo.recurring = RecurringInfo.fromJson (jsonObject.optString ("recurring", "{}"));

            JSONArray paymentItemsJsonArray = jsonObject.optJSONArray ("paymentItems");
            // Reuses this instance's list when present
            ArrayList<PaymentItemInfo> paymentItemList = paymentItemInfos;
            try {
                if (paymentItemList == null) {
                    paymentItemList = new ArrayList<>();
                } else {
                    paymentItemList.clear();
                }
                if (paymentItemsJsonArray != null) {
                    // If an entry is not a JSON object, the inner catch stops the loop and keeps
                    // the items already added. Parsing then goes on to showFxRate, so the flag is
                    // still read.
                    for (int i = 0; i < paymentItemsJsonArray.length(); i++) {
                        PaymentItemInfo paymentItemInfo = PaymentItemInfo.class.cast(
                            ((JsonModel) PaymentItemInfo.class.newInstance()).parseJson (paymentItemsJsonArray.getJSONObject(i).toString()));
                        if (paymentItemInfo != null) {
                            paymentItemList.add(paymentItemInfo);
                        }
                    }
                }
            } catch (Exception ignore) {
            }
            transactionInfo.paymentItemInfos = paymentItemList;

            transactionInfo.showFxRate = jsonObject.optBoolean ("showFxRate", false);

        } catch (Exception ignore) {
        }
        return transactionInfo;
    }

    @Override  // Converting to JSON
    final public String toJson () {
        return null;
    }

// For Parcelable

    public TransactionInfo (Parcel in) {
        super(in);
        recurring = in.readParcelable(RecurringInfo.class.getClassLoader());
        paymentItemInfos = in.createTypedArrayList (PaymentItemInfo.CREATOR);
        // Decodes the byte written by writeToParcel: any nonzero value reads as true.
        showFxRate = in.readByte() != 0;
    }

    public static final Creator <TransactionInfo> CREATOR = new Creator <TransactionInfo>() {
        @Override
        public TransactionInfo createFromParcel (Parcel in) {
            return new TransactionInfo (in);
        }

        @Override
        public TransactionInfo[] newArray (int size) {
            return new TransactionInfo[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable (recurring, flags);
        dest.writeTypedList (paymentItemInfos);
        dest.writeByte ((byte) (showFxRate ? 1 : 0));
    }

    public ArrayList<PaymentItemInfo> getPaymentItemInfos () {
        return paymentItemInfos;
    }

    public RecurringInfo getRecurring () {
        return recurring;
    }
}
