package com.garrovo.pgw.sdk.android.proguard;

import java.io.IOException;

/**
 * Sends one request and returns its response.
 */
interface CallFactory {
    ResponseBody execute(Request request) throws IOException;

    interface CallFactoryProvider {
        CallFactory get();
    }
}
