package com.garrovo.pgw.sdk.android.core;

import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams;

/**
 * Entry point for initializing and obtaining the PGWSDK instance.
 *
 */
public final class PGWSDKProvider {
    /**
     * Initialize PGWSDK with PGWSDKParams.
     *
     * @param params - {@code PGWSDKParams}
     *
     */
    public static void initialize(PGWSDKParams params) {
        // Each call replaces the current instance and its params.
        PGWSDKImpl.initialize(params);
    }

    /**
     * Get PGWSDK instance.
     *
     * @return PGWSDK instance.
     */
    public static PGWSDK getInstance() {
        // If initialize was never called, this returns a Production default whose onNullInstance()
        // is true.
        return PGWSDKImpl.getInstance();
    }
}
