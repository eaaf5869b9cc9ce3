package com.garrovo.pgw.sdk.android.proguard;

/**
 * Adds headers to every request an ApiClient sends.
 */
public interface HeaderProvider {
    void addHeaders(HeaderBuilder builder);

    interface HeaderBuilder {
        void header(String name, String value);
    }
}
