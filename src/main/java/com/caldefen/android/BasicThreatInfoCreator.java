/*
 * Parcelable creator that rebuilds BasicThreatInfo objects from a Parcel and allocates typed
 * arrays for them.
 */
package com.caldefen.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldefen.android.internal.vguard.engine.BasicThreatInfo;

public final class BasicThreatInfoCreator implements Parcelable.Creator {


    @Override
    public Object createFromParcel(Parcel parcel) {
        return new BasicThreatInfo(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        // The array's runtime type is BasicThreatInfo[], and its i elements start as null.
        return new BasicThreatInfo[i];
    }
}
