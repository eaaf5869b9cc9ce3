/*
 * Exposes one shared Gson instance, built once at class load with serializeNulls, so null fields
 * appear as JSON null instead of being left out.
 */
package com.caldefen.android;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Serializes objects to text with a shared serializer. */
public final class JsonMapper {
    public static Gson converter;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        converter = builder.create();
    }

    public static String toText(final Object object) {
        return converter.toJson(object);
    }
}
