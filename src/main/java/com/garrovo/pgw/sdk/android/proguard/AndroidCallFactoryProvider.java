package com.garrovo.pgw.sdk.android.proguard;

/**
 * Every get() returns the one executor passed at construction.
 */
final class AndroidCallFactoryProvider implements CallFactory.CallFactoryProvider {

    public final CallFactory callFactory;

    public AndroidCallFactoryProvider(PinnedHttpExecutor executor) {
        this.callFactory = executor;
    }

    @Override
    public final CallFactory get() {
        return this.callFactory;
    }
}
