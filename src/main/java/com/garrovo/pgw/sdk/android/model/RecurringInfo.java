package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * The recurring payment plan of a payment token.
 */
public final class RecurringInfo implements Parcelable {
    private String amount;
    private int interval;
    private String chargeNextDate;

    public RecurringInfo() {
    }

    public static RecurringInfo fromJson(String jsonString) {
        RecurringInfo result = new RecurringInfo();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            result.amount = json.optString("amount", "");
            result.interval = json.optInt("interval", 0);
            result.chargeNextDate = json.optString("chargeNextDate", "");
        } catch (Exception ignored) {
        }
        return result;
    }

    public RecurringInfo(Parcel in) {
        amount = in.readString();
        interval = in.readInt();
        chargeNextDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeInt(interval);
        dest.writeString(chargeNextDate);
    }

    public static final Parcelable.Creator<RecurringInfo> CREATOR = new Parcelable.Creator<RecurringInfo>() {
        @Override
        public RecurringInfo createFromParcel(Parcel in) {
            return new RecurringInfo(in);
        }

        @Override
        public RecurringInfo[] newArray(int size) {
            return new RecurringInfo[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public int getInterval() {
        return interval;
    }

    public String getChargeNextDate() {
        return chargeNextDate;
    }
}
