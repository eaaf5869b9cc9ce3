package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

/**
 * A reward the customer can redeem points for.
 */
public final class LoyaltyPointReward implements JsonModel<LoyaltyPointReward>, Parcelable, Comparable<LoyaltyPointReward> {
    private int sequenceNo;
    private String id;
    private String name;
    private String description;
    private double point;

    public LoyaltyPointReward() {
    }

    @Override
    public LoyaltyPointReward parseJson(String jsonString) {
        LoyaltyPointReward result = new LoyaltyPointReward();
        try {
            SafeJsonObject json = new SafeJsonObject(jsonString);
            result.sequenceNo = json.optInt("sequenceNo", 0);
            result.id = json.optString("id", "");
            result.name = json.optString("name", "");
            result.description = json.optString("description", "");
            result.point = json.optDouble("point", 0);
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public String toJson() {
        return null;
    }

    public LoyaltyPointReward(Parcel in) {
        sequenceNo = in.readInt();
        id = in.readString();
        name = in.readString();
        description = in.readString();
        point = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sequenceNo);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeDouble(point);
    }

    public static final Parcelable.Creator<LoyaltyPointReward> CREATOR = new Parcelable.Creator<LoyaltyPointReward>() {
        @Override
        public LoyaltyPointReward createFromParcel(Parcel in) {
            return new LoyaltyPointReward(in);
        }

        @Override
        public LoyaltyPointReward[] newArray(int size) {
            return new LoyaltyPointReward[size];
        }
    };

    /**
     * Sorted by sequence number.
     */
    @Override
    public int compareTo(LoyaltyPointReward other) {
        return Integer.compare(sequenceNo, other.sequenceNo);
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getPoint() {
        return point;
    }
}
