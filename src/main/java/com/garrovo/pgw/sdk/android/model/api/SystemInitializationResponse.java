/*
 * Response to system initialization. parseJson fills the common fields through populate and then
 * hands the nested initialization object's JSON text to SystemInitialization.parseJson. As a
 * Parcel, base fields come first and the initialization object second, in both directions.
 */
package com.garrovo.pgw.sdk.android.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.model.SystemInitialization;
import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class SystemInitializationResponse extends BaseResponse implements JsonModel {

    private SystemInitialization initialization;

    public SystemInitializationResponse() {
    }

    public SystemInitializationResponse(Parcel in) {
        super(in);
        initialization = in.readParcelable(SystemInitialization.class.getClassLoader());
    }

    /**
     * Returns a new response and leaves this one unchanged. A missing initialization key is parsed
     * as an empty JSON object. Any exception ends parsing, leaving the later fields unset, but the
     * response is still returned.
     */
    @Override
    public Object parseJson(String json) {
        SystemInitializationResponse response = new SystemInitializationResponse();
        try {
            SafeJsonObject rootJo = new SafeJsonObject(json);
            // read basic data
            populate(rootJo, response);
            // read initialization
            response.initialization = new SystemInitialization().parseJson(rootJo.optString("initialization", "{}"));
        } catch (Exception ignored) {
        }
        return response;
    }

    @Override
    public String toJson() {
        return null;
    }

    public SystemInitialization getInitialization() {
        return initialization;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(initialization, flags);
    }



    public static final Parcelable.Creator<SystemInitializationResponse> CREATOR = new Parcelable.Creator() {
        public SystemInitializationResponse createFromParcel(Parcel in) {
            return new SystemInitializationResponse(in);
        }

        public SystemInitializationResponse[] newArray(int size) {
            return new SystemInitializationResponse[size];
        }
    };
}
