package com.garrovo.pgw.sdk.android.securepay;

/**
 * Which public key SecurePaySDK encrypts card data with.
 */
public enum APIEnvironment {
    SANDBOX,
    PRODUCTION
}
