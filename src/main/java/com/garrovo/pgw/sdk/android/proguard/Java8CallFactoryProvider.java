package com.garrovo.pgw.sdk.android.proguard;

/**
 * Every get() returns the one executor passed at construction.
 */
final class Java8CallFactoryProvider implements CallFactory.CallFactoryProvider {

    public final CallFactory callFactory;

    public Java8CallFactoryProvider(PinnedHttpExecutor executor) {
        this.callFactory = executor;
    }

    @Override
    public final CallFactory get() {
        return this.callFactory;
    }
}
