/*
 * Public access point that returns the shared helper singleton, whose implementation class is
 * package-private.
 */
package com.garrovo.pgw.sdk.helper.android.core;

public final class PGWSDKHelperProvider {
    public static PGWSDKHelper getHelper() {
        return PGWSDKHelperImpl.getInstance();
    }
}
