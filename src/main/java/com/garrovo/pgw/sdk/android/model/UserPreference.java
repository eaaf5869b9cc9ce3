/*
 * Holds seven user preference strings: name, email, mobile number and prefix, locale, currency
 * code and country code. The static fromJson reads each one from a JSON key with the same name,
 * and parseJson forwards to it, so parsing needs no prior instance. The Parcel constructor reads
 * the strings in the exact order that writeToParcel writes them.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class UserPreference implements JsonModel, Parcelable {

    private String name;
    private String email;
    private String mobileNo;
    /**
     * Stored as its own string, apart from mobileNo; nothing here joins the two.
     */
    private String mobileNoPrefix;
    private String locale;
    private String currencyCode;
    private String countryCode;

    public UserPreference () {
    }


    @Override
    final public // Parsing from JSON
    Object parseJson (String json) {
        return fromJson (json);
    }

    // Parsing from JSON
    public static
    UserPreference fromJson (String json) {
        // Each key passes the empty string as its default. When building the JSON object throws,
        // the catch returns an instance whose seven fields stay null.
        UserPreference userPreference =new UserPreference();
        try {
            SafeJsonObject jsonObject = new SafeJsonObject(json);
            userPreference.name = jsonObject.optString ("name", "");
            userPreference.email = jsonObject.optString ("email", "");
            userPreference.mobileNo =jsonObject.optString ("mobileNo", "");
            userPreference.mobileNoPrefix =jsonObject.optString ("mobileNoPrefix", "");
            userPreference.locale =jsonObject.optString ("locale", "");
            userPreference.currencyCode =jsonObject.optString ("currencyCode", "");
            userPreference.countryCode =jsonObject.optString ("countryCode", "");
        } catch (Exception ignore) {
        }
        return userPreference;
    }

    // Converting to JSON
    @Override
    final public String toJson () {
        // No JSON output; callers always get null.
        return null;
    }

// For Parcelable

    public UserPreference (Parcel in) {
        // Parcels carry no field names, so this read order, name through countryCode, is the
        // format shared with writeToParcel. Adding a field means inserting it at the same position
        // in both places.
        name = in.readString ();
        email = in.readString ();
        mobileNo = in.readString ();
        mobileNoPrefix = in.readString ();
        locale = in.readString ();
        currencyCode = in.readString ();
        countryCode = in.readString ();
    }

    public static final Creator <UserPreference> CREATOR = new Creator <UserPreference>() {
        @Override
        public UserPreference createFromParcel (Parcel in) {
            return new UserPreference (in);
        }

        @Override
        public UserPreference[] newArray (int size) {
            return new UserPreference[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // Writes the seven strings in the order the Parcel constructor reads them; a null field is
        // written as null and reads back as null.
        dest.writeString (name);
        dest.writeString (email);
        dest.writeString (mobileNo);
        dest.writeString (mobileNoPrefix);
        dest.writeString (locale);
        dest.writeString (currencyCode);
        dest.writeString (countryCode);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getEmail() {
        return email;
    }

    public String getLocale() {
        return locale;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobileNoPrefix() {
        return mobileNoPrefix;
    }

    public String getName() {
        return name;
    }
}
