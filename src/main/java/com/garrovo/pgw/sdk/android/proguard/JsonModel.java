package com.garrovo.pgw.sdk.android.proguard;

/**
 * A request or response model that reads itself from JSON text and writes itself as JSON text.
 *
 * @param <T> the type parseJson returns
 */
public interface JsonModel<T> {
    /**
     * Builds a model from the JSON text.
     */
    T parseJson(String json);

    /**
     * Returns the model as JSON text.
     */
    String toJson();
}
