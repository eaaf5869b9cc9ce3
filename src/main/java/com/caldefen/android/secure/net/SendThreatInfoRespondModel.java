package com.caldefen.android.secure.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldefen.android.SendThreatInfoRespondModelCreator;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a threat report: its result code as text.
 */
public class SendThreatInfoRespondModel implements Parcelable {

    public static final Parcelable.Creator CREATOR = new SendThreatInfoRespondModelCreator();

    @SerializedName("code")
    public String code;

    public SendThreatInfoRespondModel(Parcel in) {
        code = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
    }
}
