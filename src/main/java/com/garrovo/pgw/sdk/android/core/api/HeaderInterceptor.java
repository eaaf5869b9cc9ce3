/*
 * Supplies the headers registered with the ApiClient builder: client type, version, package name,
 * OS API level, API type and JSON content type.
 */
package com.garrovo.pgw.sdk.android.core.api;

import android.os.Build;

import com.garrovo.pgw.sdk.android.proguard.ApiTypeResolver;
import com.garrovo.pgw.sdk.android.proguard.HeaderProvider;

final class HeaderInterceptor implements HeaderProvider {
    @Override
    public void addHeaders(HeaderBuilder builder) {
        builder.header("X-PGW-Client-Type", "" + "ANDROID");
        builder.header("X-PGW-Client-Version", "" + "4.5.0");
        // The package name is read when addHeaders runs, so this header is empty until
        // createServices has stored a name.
        builder.header("X-PGW-Client-ID", "" + ApiServiceFactory.getPackageName());
        builder.header("X-PGW-Client-OS", "" + Build.VERSION.SDK_INT);
        builder.header("X-PGW-API-Type", ApiTypeResolver.resolve(1));
        builder.header("Content-Type", "" + "application/json");
    }
}
