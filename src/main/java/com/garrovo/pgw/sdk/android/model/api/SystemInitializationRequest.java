/*
 * Request with no payload: toJson always yields an empty JSON object string, and nothing is
 * written to or read from a Parcel.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class SystemInitializationRequest extends BaseRequest implements JsonModel {

    public SystemInitializationRequest() {
    }

    // Used when recreating from a parcel; nothing is read.
    public SystemInitializationRequest(int unused) {
    }

    @Override
    public Object parseJson(String json) {
        // no need to implement
        return null;
    }

    @Override
    public String toJson() {
        SafeJsonObject jo = new SafeJsonObject();
        // System initialization request does not need any payload.
        return jo.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, not even superclass fields; createFromParcel matches this by reading nothing
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<SystemInitializationRequest> CREATOR = new Parcelable.Creator() {
        public SystemInitializationRequest createFromParcel(Parcel in) {
            // Uses the int constructor instead of a Parcel one, so no base fields are read, in
            // line with writeToParcel writing none.
            return new SystemInitializationRequest(0);
        }

        public SystemInitializationRequest[] newArray(int size) {
            return new SystemInitializationRequest[size];
        }
    };
}
