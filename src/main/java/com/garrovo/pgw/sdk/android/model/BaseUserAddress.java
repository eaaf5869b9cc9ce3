/*
 * Base address model with seven string fields. It provides a Parcel round trip, a static JSON
 * filler, and plain getters and setters.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

class BaseUserAddress implements Parcelable {

    private String address1;
    private String address2;
    private String address3;
    private String city;
    private String countryCode;
    private String postalCode;
    private String state;

    /**
     * Parcel order is address1, address2, address3, city, state, postalCode, countryCode, which
     * differs from the order the fields are declared in. writeToParcel uses this same order, and
     * any new field must go into both at the same position.
     */
    public BaseUserAddress(Parcel in) {
        address1 = in.readString();
        address2 = in.readString();
        address3 = in.readString();
        city = in.readString();
        state = in.readString();
        postalCode = in.readString();
        countryCode = in.readString();
    }
    /**
     * Leaves every field null until fillFromJson or the setters assign values.
     */
    public BaseUserAddress() {
    }

    public static final Creator<BaseUserAddress> CREATOR = new Creator<BaseUserAddress>() {
        @Override
        public final BaseUserAddress createFromParcel(Parcel in) {
            return new BaseUserAddress(in);
        }

        @Override
        public final BaseUserAddress[] newArray(int size) {
            return new BaseUserAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(address3);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(postalCode);
        dest.writeString(countryCode);
    }

    /**
     * Each key that is missing becomes "", so a filled address has no null fields unless a setter
     * later stores null.
     */
    public static void fillFromJson(SafeJsonObject jsonObject, BaseUserAddress userAddress) {
        try {
            userAddress.address1 = jsonObject.optString("address1", "");
            userAddress.address2 = jsonObject.optString("address2", "");
            userAddress.address3 = jsonObject.optString("address3", "");
            userAddress.city = jsonObject.optString("city", "");
            userAddress.state = jsonObject.optString("state", "");
            userAddress.postalCode = jsonObject.optString("postalCode", "");
            userAddress.countryCode = jsonObject.optString("countryCode", "");
        } catch (Exception e) {
        }
    }

    /**
     * Setters store values as given, with no check. A null value survives the parcel round trip,
     * because writeString and readString carry null.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress3() {
        return address3;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
