package com.garrovo.pgw.sdk.android.proguard;

/**
 * Names the API type sent in the X-PGW-API-Type header.
 */
public final class ApiTypeResolver {
    private ApiTypeResolver() {
    }

    /**
     * 1 is a call made through the SDK's API services, 2 a call made from the payment UI.
     */
    public static String resolve(int type) {
        switch (type) {
            case 1:
                return "SDK";
            case 2:
                return "UI";
            default:
                return "";
        }
    }
}
