/*
 * Base model for a payment channel entry: order, name, code, icon and logo URLs, and a default
 * flag. It is filled in place from JSON by fillFromJson, and carried across a Parcel by the
 * constructor and writeToParcel pair, which share one field order.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

class BasePaymentChannel implements Parcelable {
    /**
     * Position from the JSON "sequenceNo" key; 0 when the key is absent.
     */
    private int sequenceNo;
    private String name;
    private String code;
    private String iconUrl;
    private String logoUrl;
    /**
     * Read from the JSON key "default", since default is a Java keyword.
     */
    private boolean defaultChannel;

    public int getSequenceNo() {
        return this.sequenceNo;
    }

    public String getName() {
        return this.name;
    }

    public String getCode() {
        return this.code;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    /**
     * Constructor
     */
    public BasePaymentChannel() {
    }

    /**
     * The read order (sequenceNo, name, code, iconUrl, logoUrl, flag byte) must mirror
     * writeToParcel; a field added to one must be added at the same position in the other.
     */
    public BasePaymentChannel(Parcel in) {
        sequenceNo = in.readInt();
        name = in.readString();
        code = in.readString();
        iconUrl = in.readString();
        logoUrl = in.readString();
        defaultChannel = in.readByte() != 0;
    }

    public static final Creator<BasePaymentChannel> CREATOR = new Creator<BasePaymentChannel>() {
        @Override
        public final BasePaymentChannel createFromParcel(Parcel in) {
            return new BasePaymentChannel(in);
        }

        @Override
        public final BasePaymentChannel[] newArray(int size) {
            return new BasePaymentChannel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        dest.writeInt(sequenceNo);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(iconUrl);
        dest.writeString(logoUrl);
        dest.writeByte((byte) (defaultChannel ? 1 : 0));
    }

    /**
     * {"sequenceNo":2,"name":"Card","default":true} gives sequence 2, name "Card", empty code,
     * icon and logo URLs, and default true. Keys that are missing keep the fallbacks shown.
     */
    public static void fillFromJson(SafeJsonObject jsonObject, BasePaymentChannel paymentChannel) {
        try {
            paymentChannel.sequenceNo = jsonObject.optInt("sequenceNo", 0);
            paymentChannel.name = jsonObject.optString("name", "");
            paymentChannel.code = jsonObject.optString("code", "");
            paymentChannel.iconUrl = jsonObject.optString("iconUrl", "");
            paymentChannel.logoUrl = jsonObject.optString("logoUrl", "");
            paymentChannel.defaultChannel = jsonObject.optBoolean("default", false);
        } catch (Exception e) {
        }
    }
}
