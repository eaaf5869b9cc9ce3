/*
 * Describes one locale as three strings: code, name and icon URL. They are filled either from a
 * JSON object by parseJson or from a Parcel, in the same order that writeToParcel writes them.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

public final class SystemLocale implements JsonModel , Parcelable {

    private String code;
    private String name;
    private String iconUrl;

    public SystemLocale () {
    }

    @Override
    public final  // Parsing from JSON
    Object parseJson (String json) {
        // parseJson ignores this instance and returns a new one. It returns that object even when
        // parsing throws, so SystemInitialization's null check never drops a locale coming from
        // this method.
        SystemLocale locale = new SystemLocale();
        try {
            SafeJsonObject jsonObject = new SafeJsonObject (json);
            // Each key passes the empty string as its default. If building the JSON object throws,
            // the catch leaves all three fields null.
            locale.code = jsonObject.optString ("code", "");
            locale.name = jsonObject.optString ("name", "");
            locale.iconUrl = jsonObject.optString ("iconUrl", "");
        } catch (Exception ignore) {
        }
        return locale;
    }

    @Override  // Converting to JSON
    final public String toJson () {
        // No JSON output; always returns null.
        return null;
    }

// For Parcelable

    public SystemLocale (Parcel in) {
        // The read order (code, name, iconUrl) must stay in step with writeToParcel, since a
        // Parcel is read strictly in sequence.
        code = in.readString ();
        name = in.readString ();
        iconUrl = in.readString ();
    }

    public static final Creator <SystemLocale> CREATOR = new Creator <SystemLocale>() {
        @Override
        public SystemLocale createFromParcel (Parcel in) {
            return new SystemLocale (in);
        }

        @Override
        public SystemLocale[] newArray (int size) {
            return new SystemLocale[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeString (code);
        dest.writeString (name);
        dest.writeString (iconUrl);
    }

    public String getCode() {
        return code;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }
}
