package com.caldefen.android.secure.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldefen.android.DataSyncCheckRespondCreator;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the app-info sync: for each keypad callback, 0 asks the SDK to call it.
 */
public class DataSyncCheckRespond implements Parcelable {

    public static final Parcelable.Creator CREATOR = new DataSyncCheckRespondCreator();

    @SerializedName("cancel_status")
    public int cancelStatus;
    @SerializedName("dismiss_status")
    public int dismissStatus;
    @SerializedName("progress_status")
    public int progressStatus;

    public DataSyncCheckRespond(Parcel in) {
        cancelStatus = in.readInt();
        dismissStatus = in.readInt();
        progressStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cancelStatus);
        dest.writeInt(dismissStatus);
        dest.writeInt(progressStatus);
    }
}
