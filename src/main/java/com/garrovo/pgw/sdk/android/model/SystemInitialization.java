/*
 * Holds a list of SystemLocale entries, built either from JSON or from a Parcel. parseJson walks
 * the "locale" array and parses each element through SystemLocale's own parseJson. writeToParcel
 * and the Parcel constructor carry the same list using SystemLocale.CREATOR. toJson produces no
 * output and returns null.
 */
package com.garrovo.pgw.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.proguard.JsonModel;
import com.garrovo.pgw.sdk.android.proguard.SafeJsonObject;

import java.util.ArrayList;

import org.json.JSONArray;

public final class SystemInitialization
        implements
        JsonModel <SystemInitialization>,
        Parcelable {

    /**
     * Stays null until parseJson or the Parcel constructor sets it; getLocales returns this list
     * itself.
     */
    private ArrayList<SystemLocale> locales;

    public SystemInitialization () {
    }

    @Override
    public final  // Parsing from JSON
    SystemInitialization parseJson (String json) {
        // parseJson fills and returns a fresh object rather than this one; only the locale list is
        // shared with this instance, as described below.
        SystemInitialization systemInitialization = new SystemInitialization();
        try {
            SafeJsonObject jsonObject = new SafeJsonObject (json);
            JSONArray jsonArray = jsonObject.optJSONArray("locale");
            // Reuses this instance's list when present
            ArrayList<SystemLocale> localeList = locales;
            // The list taken is this instance's own locales list when it is non-null, cleared
            // first. The returned object and this instance therefore end up holding the same list
            // object.
            try {
                if (localeList == null) {
                    localeList = new ArrayList<>();
                } else {
                    localeList.clear();
                }
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is created by reflection through the public no-arg
                        // constructor and parsed from its JSON text. A non-object element makes
                        // getJSONObject throw; the inner catch then ends the loop but keeps the
                        // entries already added, so [obj, "x", obj] keeps one locale.
                        SystemLocale locale = SystemLocale.class.cast(
                                ((JsonModel) SystemLocale.class.newInstance()).parseJson(jsonArray.getJSONObject(i).toString()));
                        if (locale != null) {
                            localeList.add(locale);
                        }
                    }
                }
            } catch (Exception ignore) {
            }
            // Assigned even after a partial failure, so once the JSON object is built, a missing
            // "locale" key gives an empty list rather than null.
            systemInitialization.locales = localeList;
        } catch (Exception ignore) {
        }
        return systemInitialization;
    }

    @Override  // Converting to JSON
    final public String toJson () {
        // No JSON output is produced; callers get null.
        return null;
    }

// For Parcelable

    public SystemInitialization (Parcel in) {
        // Reads the typed list that writeToParcel writes, in the same position.
        locales = in.createTypedArrayList(SystemLocale.CREATOR);
    }

    public static final Creator <SystemInitialization> CREATOR = new Creator <SystemInitialization>() {
        @Override
        public SystemInitialization createFromParcel (Parcel in) {
            return new SystemInitialization (in);
        }

        @Override
        public SystemInitialization[] newArray (int size) {
            return new SystemInitialization[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeTypedList (locales);
    }

    public ArrayList<SystemLocale> getLocales() {
        return locales;
    }
}
