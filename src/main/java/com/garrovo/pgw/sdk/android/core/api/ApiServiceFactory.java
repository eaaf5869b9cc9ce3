/*
 * Builds the generated API service client for a given environment and log level. As a side effect,
 * it stores the app's package name in a static field for HeaderInterceptor to read.
 */
package com.garrovo.pgw.sdk.android.core.api;

import android.content.Context;

import com.garrovo.pgw.sdk.android.enums.APIEnvironment;
import com.garrovo.pgw.sdk.android.proguard.ApiClient;

public final class ApiServiceFactory {
    private static String packageName = "";

    public static String getPackageName() {
        return packageName;
    }

    public static APIServices createServices(
            Context context,
            APIEnvironment environment,
            int logLevelInt
    ) {

        try {
            // The stored name is empty when context is null or getPackageName throws, and each
            // later call overwrites it.
            packageName = context != null ? context.getPackageName() : "";
        } catch (Exception ex) {
            packageName = "";
        }

        return new ApiClient.Builder().environment(environment.getName()).logLevel(logLevelInt).headerProvider(new HeaderInterceptor()).build().create(APIServices.class);
    }
}
