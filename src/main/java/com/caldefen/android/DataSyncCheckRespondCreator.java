/*
 * Parcelable creator that rebuilds DataSyncCheckRespond objects through their Parcel constructor
 * and allocates typed arrays of them for unparceling.
 */
package com.caldefen.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldefen.android.secure.net.DataSyncCheckRespond;

public final class DataSyncCheckRespondCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return new DataSyncCheckRespond(in);
	}

	@Override
	public Object[] newArray(int size) {
		return new DataSyncCheckRespond[size];
	}
}
