package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * One item of a payment.
 */
public final class PaymentItemInfo implements JsonModel<PaymentItemInfo>, Parcelable {
    private String id;
    private String name;
    private String amount;
    private int quantity;

    public PaymentItemInfo() {
    }

    @Override
    public PaymentItemInfo parseJson(String jsonString) {
        PaymentItemInfo result = new PaymentItemInfo();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            result.id = json.optString("id", "");
            result.name = json.optString("name", "");
            result.amount = json.optString("amount", "");
            result.quantity = json.optInt("quantity", 0);
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public String toJson() {
        return null;
    }

    public PaymentItemInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        amount = in.readString();
        quantity = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(amount);
        dest.writeInt(quantity);
    }

    public static final Parcelable.Creator<PaymentItemInfo> CREATOR = new Parcelable.Creator<PaymentItemInfo>() {
        @Override
        public PaymentItemInfo createFromParcel(Parcel in) {
            return new PaymentItemInfo(in);
        }

        @Override
        public PaymentItemInfo[] newArray(int size) {
            return new PaymentItemInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public int getQuantity() {
        return quantity;
    }
}
