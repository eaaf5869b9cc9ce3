/*
 * Billing-side address whose fields all live in BaseUserAddress. parseJson creates a new instance
 * and lets fillFromJson fill it, and the Parcel methods defer entirely to the base class.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class UserBillingAddress
        extends
        BaseUserAddress
        implements
        JsonModel {

    public UserBillingAddress () {
    }

    @Override  // Parsing from JSON
    final public Object parseJson (String json) {
        // A new object is returned. If the JSON object cannot be built, it comes back with the
        // base fields unfilled.
        UserBillingAddress userBillingAddress = new UserBillingAddress();
        try {
            SafeJsonObject jsonObject = new SafeJsonObject (json);
            fillFromJson (jsonObject, userBillingAddress);
        } catch (Exception ignore) {
        }
        return userBillingAddress;
    }

    @Override  // Converting to JSON
    final public String toJson () {
        // Always returns null; no JSON output is produced.
        return null;
    }

// For Parcelable

    public UserBillingAddress (Parcel in) {
        // Reads only what BaseUserAddress wrote in super.writeToParcel, since this class adds no
        // fields of its own.
        super (in);
    }

    public static final Creator <UserBillingAddress> CREATOR = new Creator <UserBillingAddress>() {
        @Override
        public UserBillingAddress createFromParcel (Parcel in) {
            return new UserBillingAddress (in);
        }

        @Override
        public UserBillingAddress[] newArray (int size) {
            return new UserBillingAddress[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        super.writeToParcel (dest, flags);
    }
}
