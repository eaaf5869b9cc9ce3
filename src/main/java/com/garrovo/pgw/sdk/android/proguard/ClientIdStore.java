/*
 * Keeps one client identifier in the app's default SharedPreferences under the key
 * PGW_SDK_CLIENT_ID. The preferences are looked up once, at construction, from a weakly held
 * Context. Reads and writes also require that Context to still be reachable, and fall back to
 * empty or no-op once it has been collected.
 */
package com.garrovo.pgw.sdk.android.proguard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

public final class ClientIdStore {

    private WeakReference<Context> contextRef;

    private SharedPreferences preferences;

    /**
     * With a null reference or an already-cleared Context, preferences stays null and every later
     * call takes its empty-result or no-op path.
     */
    public ClientIdStore(WeakReference<Context> weakReference) {
        this.contextRef = weakReference;
        if (weakReference != null && weakReference.get() != null) {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this.contextRef.get());
        }
    }

    /**
     * Returns an empty string when the Context or preferences are gone, when nothing is stored, or
     * when reading throws.
     */
    public final Object getClientId() {
        if (this.contextRef == null || this.contextRef.get() == null || this.preferences == null) {
            return "";
        }
        try {
            return this.preferences.getString("PGW_SDK_CLIENT_ID", "".toString());
        } catch (Exception e) {
            return "";
        }
    }

    // Stores the value with the editor method that matches its runtime type.
    public final void setClientId(String value) {
        if (this.contextRef != null && this.contextRef.get() != null && this.preferences != null) {
            SharedPreferences.Editor edit = this.preferences.edit();
            if ((Object) value instanceof Integer) {
                edit.putInt("PGW_SDK_CLIENT_ID", ((Integer) (Object) value).intValue());
            } else if (value instanceof String) {
                edit.putString("PGW_SDK_CLIENT_ID", value.toString());
            } else if ((Object) value instanceof Boolean) {
                edit.putBoolean("PGW_SDK_CLIENT_ID", ((Boolean) (Object) value).booleanValue());
            } else if ((Object) value instanceof Long) {
                edit.putLong("PGW_SDK_CLIENT_ID", ((Long) (Object) value).longValue());
            } else if ((Object) value instanceof Float) {
                edit.putFloat("PGW_SDK_CLIENT_ID", ((Float) (Object) value).floatValue());
            } else if ((Object) value instanceof Double) {
                edit.putLong("PGW_SDK_CLIENT_ID", Double.doubleToRawLongBits(((Double) (Object) value).doubleValue()));
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so no write failure is reported here.
            edit.apply();
        }
    }
}
