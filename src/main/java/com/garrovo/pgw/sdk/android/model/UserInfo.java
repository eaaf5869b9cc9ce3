/*
 * Wraps a user's address, parsed from the "address" object of a JSON document through UserAddress
 * and carried through a Parcel as one nested Parcelable. parseJson forwards to the static
 * fromJson.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class UserInfo implements JsonModel, Parcelable {

    private UserAddress userAddress;
    public UserInfo () {
    }


    @Override
    final public // Parsing from JSON
    Object parseJson (String json) {
        return fromJson (json);
    }

    // Parsing from JSON
    public static
    UserInfo fromJson (String json) {
        UserInfo userInfo = new UserInfo();
        try {
            SafeJsonObject jsonObject = new SafeJsonObject(json);
            // A missing "address" key passes "{}", so UserAddress still runs and builds billing
            // and shipping from empty objects.
            userInfo.userAddress = (UserAddress) new UserAddress()
                    .parseJson (jsonObject.optString ("address", "{}"));

        } catch (Exception ignore) {
        }
        return userInfo;
    }

    // Converting to JSON
    @Override
    final public String toJson () {
        return null;
    }

// For Parcelable

    public UserInfo (Parcel in) {
        // readParcelable recreates the stored UserAddress with its class loader; a null written by
        // writeToParcel reads back as null.
        userAddress = in.readParcelable(UserAddress.class.getClassLoader());
    }

    public static final Creator <UserInfo> CREATOR = new Creator <UserInfo>() {
        @Override
        public UserInfo createFromParcel (Parcel in) {
            return new UserInfo (in);
        }

        @Override
        public UserInfo[] newArray (int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeParcelable (userAddress, flags);
    }

    public UserAddress getUserAddress() {
        return userAddress;
    }
}
