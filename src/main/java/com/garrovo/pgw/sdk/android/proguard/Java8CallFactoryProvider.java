package com.garrovo.pgw.sdk.android.proguard;

/**
 * Every get() returns the one call factory passed at construction.
 */
final class Java8CallFactoryProvider implements CallFactory.CallFactoryProvider {

    public final CallFactory callFactory;

    public Java8CallFactoryProvider(HttpUrlConnectionCallFactory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public final CallFactory get() {
        return this.callFactory;
    }
}
