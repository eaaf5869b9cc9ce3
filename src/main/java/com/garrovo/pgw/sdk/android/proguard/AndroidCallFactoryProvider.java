package com.garrovo.pgw.sdk.android.proguard;

/**
 * Every get() returns the one call factory passed at construction.
 */
final class AndroidCallFactoryProvider implements CallFactory.CallFactoryProvider {

    public final CallFactory callFactory;

    public AndroidCallFactoryProvider(HttpUrlConnectionCallFactory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public final CallFactory get() {
        return this.callFactory;
    }
}
