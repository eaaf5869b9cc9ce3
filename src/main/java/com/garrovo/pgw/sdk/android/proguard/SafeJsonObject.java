/*
 * A JSONObject that returns fallbacks for null-like strings, prints itself indented, and can turn
 * an attached JsonModel into a plain JSONObject.
 */
package com.garrovo.pgw.sdk.android.proguard;

import org.json.JSONException;
import org.json.JSONObject;

public final class SafeJsonObject extends JSONObject {

    private Object model;

    public SafeJsonObject() {
    }

    public SafeJsonObject(Object obj) {
        this.model = obj;
    }

    @Override // org.json.JSONObject
    public final String optString(String key, String fallback) {
        // A missing key, JSONObject.NULL, or a string equal to null in any case gives the
        // fallback. Other values go through String.valueOf, so a stored 5 yields "5".
        Object opt = super.opt(key);
        String value = opt instanceof String ? (String) opt : opt != null ? String.valueOf(opt) : null;
        if (value == null || value.equalsIgnoreCase("null")) {
            return fallback;
        }
        return value;
    }

    @Override // java.lang.Object, org.json.JSONObject
    public final String toString() {
        try {
            // Prints with an indent of four spaces, and returns {} instead of throwing if that
            // fails.
            return super.toString(4);
        } catch (JSONException e) {
            return "{}";
        }
    }

    public SafeJsonObject(String json) throws JSONException {
        super(json);
    }

    public final JSONObject toJsonObject() throws JSONException, ClassCastException {
        // Only the Object constructor sets model; otherwise an empty JSONObject is returned.
        if (this.model != null) {
            try {
                return new JSONObject(((JsonModel) this.model).toJson());
            } catch (ClassCastException e) {
                throw new RuntimeException("Please make sure your request or response model are implement with JSONParser interface!");
            }
        } else {
            return new JSONObject("{}");
        }
    }
}
