/*
 * Pairs a billing address and a shipping address, parsed from the "billing" and "shipping" objects
 * of one JSON document or restored from a Parcel. fromJson does the parsing, and parseJson
 * forwards to it. Both parts can also be replaced through the setters afterwards, and whatever
 * they hold is what writeToParcel stores.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class UserAddress implements JsonModel, Parcelable {

    private UserBillingAddress userBillingAddress;
    private UserShippingAddress userShippingAddress;

    public UserAddress() {
    }

    @Override
    final public  // Parsing from JSON
    Object parseJson(String json) {
        return fromJson(json);
    }

    // Parsing from JSON
    public static
    UserAddress fromJson(String json) {
        UserAddress userAddress = new UserAddress();
        try {
            SafeJsonObject jsonObject = new SafeJsonObject(json);
            // Each side is built by its own parseJson from the sub-object text, with "{}" passed
            // when the key is missing. If the billing parse throws, the shipping address is left
            // null as well.
            userAddress.userBillingAddress = (UserBillingAddress) new UserBillingAddress().parseJson(jsonObject.optString("billing", "{}"));
            userAddress.userShippingAddress = (UserShippingAddress) new UserShippingAddress().parseJson(jsonObject.optString("shipping", "{}"));

        } catch (Exception ignore) {
        }
        return userAddress;
    }

    // Converting to JSON
    @Override
    final public String toJson() {
        return null;
    }

// For Parcelable

    public UserAddress(Parcel in) {
        // Billing is read before shipping, mirroring writeToParcel; readParcelable uses each
        // class's loader to recreate the stored type.
        userBillingAddress = in.readParcelable(UserBillingAddress.class.getClassLoader());
        userShippingAddress = in.readParcelable(UserShippingAddress.class.getClassLoader());
    }

    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userBillingAddress, flags);
        dest.writeParcelable(userShippingAddress, flags);
    }

    public UserBillingAddress getUserBillingAddress() {
        return userBillingAddress;
    }

    public UserShippingAddress getUserShippingAddress() {
        return userShippingAddress;
    }

    /**
     * Stores the reference as given, with no null check; a null stored here is written to a Parcel
     * as null and reads back as null.
     */
    public void setUserBillingAddress(UserBillingAddress userBillingAddress) {
        this.userBillingAddress = userBillingAddress;
    }

    public void setUserShippingAddress(UserShippingAddress userShippingAddress) {
        this.userShippingAddress = userShippingAddress;
    }
}
